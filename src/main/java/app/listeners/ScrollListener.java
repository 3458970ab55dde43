package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelrolor.ixdato.MealActionFreeActivity;

import app.mealdetail.RecipeSearchFragment;

/**
 * Reacts when a list stops scrolling. Kind 1: the premium screen's testimonies, whose page dots
 * (tabs) follow the testimony in view. Kind 3: the recipe search results, which load their next
 * page once the end of the list is reached.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int kind;

    public ScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        switch (this.kind) {
            case 1: {
                MealActionFreeActivity activity = (MealActionFreeActivity) this.target;
                int position = activity.layoutManager.findFirstCompletelyVisibleItemPosition();
                TabLayout.Tab tab = position > -1 ? activity.tabLayout.getTabAt(position) : null;
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
                return;
            }
            default: {
                RecipeSearchFragment fragment = (RecipeSearchFragment) this.target;
                // Pages are 15 results each; the next one is asked for when the list can scroll
                // no further down.
                if (!recyclerView.canScrollVertically(1)) {
                    fragment.page = (fragment.page == null ? 0 : fragment.page) + 1;
                    fragment.loadRecipes(false);
                }
                return;
            }
        }
    }
}
