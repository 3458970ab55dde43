/*
 * Root screen of a nested fragment stack for recipe search, whose root is a CategoryViewHolder
 * kept in presenter. Each stack change initializes the presenter once, queues the
 * ingredient-search tutorial while it is unseen, and clears the options menu again. Resetting the
 * stack first logs an open event and refreshes the nested recipes list when one exists.
 */
package app.mealdetail;

import android.view.Menu;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.logging.MealLogger;
import app.base.NestedStepFragment;
import app.base.StackedFragment;
import app.analytics.Analytics;

public class SearchRecipesFragment extends NestedStepFragment {
    
    public CategoryViewHolder presenter;
    
    public    Menu  optionsMenu;
    
    @Override
    public final boolean isRootScreen() {
        return true;
    }
    
    @Override
    public final String getFragmentTag() {
        return "SearchRecipes";
    }
    
    @Override
    public final StackedFragment createRootFragment() {
        // This is the only place presenter is assigned, and onStackChanged dereferences it without
        // a null check, so this must have run first.
        presenter = new CategoryViewHolder();
        
        return presenter;
    }
    
    @Override
    public final int getEmptyTitleRes() {
        return R.string.search_recipes;
    }
    
    @Override
    public final void onStackChanged() {
        
        if (!presenter.initialized) {
            presenter.initialize();
        }
        
        // Posted to the search field so it runs on that view's queue, and repeated on every stack
        // change until the tutorial is marked seen.
        if (!MealLogger.isTutorialSeen("Search Ingredient")) {
            presenter.searchField.post(new unnamed.TaskRunnable(presenter, 23));
        }
        onPrepareOptionsMenu(optionsMenu);
    }
    
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The menu is kept so onStackChanged can clear it again later. Clearing removes every
        // item, and a null menu is only stored.
        optionsMenu = menu;
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.clear();
        }
    }
    
    @Override
    public final void resetStack() {
        
        if (presenter != null) {
            CategoryRecipesFragment recipesFragment = presenter.recipesFragment;
            if (recipesFragment != null) {
                Analytics.track(null, "Open Recipes");
                FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("open_recipes", null);
                recipesFragment.adapter.notifyDataSetChanged();
            }
        }
        super.resetStack();
    }
}
