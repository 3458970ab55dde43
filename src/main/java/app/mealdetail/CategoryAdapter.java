/*
 * Binds recipe categories to rows that each hold a title, a "show all" button, a progress spinner
 * and a nested, horizontally scrollable recipe list. Each nested list gets its own RecipeAdapter
 * sharing the one click handler. A nested list's layout-manager state is read from scrollStates,
 * keyed by category title, whenever its row is rebound.
 */
package app.mealdetail;

import app.ixdato.ui.ActionCallback;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.api.model.recipes.RecipeCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import handlers.RecipeClickHandler;
import listeners.ClickAction;
import scroll.ScrollStateListener;
import app.util.StringUtils2;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecipeClickHandler clickHandler;
    public final List<RecipeCategory> categories;
    public final ActionCallback listener;
    /**
     * Saved scroll state per category title; rows whose titles are equal share one entry.
     */
    public final HashMap scrollStates;

    public CategoryAdapter(ArrayList arrayList, ActionCallback actionCallback, RecipeClickHandler recipeClickHandler) {
        this.categories = arrayList;
        this.listener = actionCallback;
        this.scrollStates = new HashMap();
        this.clickHandler = recipeClickHandler;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        CategoryViewHolder2 categoryViewHolder2 = (CategoryViewHolder2) recyclerViewHolder;
        RecipeCategory recipeCategory = categories.get(i);
        TextView textView = categoryViewHolder2.categoryTitle;
        RecyclerView recyclerView = categoryViewHolder2.recipeList;
        textView.setText(recipeCategory.title.trim());
        ProgressBar progressBar = categoryViewHolder2.progressBar;
        // Reset to visible on every bind because holders are recycled. It is hidden again only
        // when the category already has at least one recipe, so a null or empty list keeps the
        // spinner.
        progressBar.setVisibility(View.VISIBLE);
        categoryViewHolder2.showAllButton.setOnClickListener(new ClickAction(17, this, recipeCategory));
        List<Recipe> list = recipeCategory.recipeList;
        if (list != null && list.size() > 0) {
            progressBar.setVisibility(View.GONE);
        }
        // Tags the nested list with the same title used as its scrollStates key.
        recyclerView.setTag(recipeCategory.title);
        recyclerView.setAdapter(new RecipeAdapter(recipeCategory.recipeList, clickHandler, true));
        // Restores the saved scroll position of this category's row.
        if (recyclerView.getLayoutManager() != null) {
            // Restoration runs after the new adapter is set, so the saved position applies to the
            // fresh item set.
            Parcelable parcelable = (Parcelable)scrollStates.get(recipeCategory.title);
            if (parcelable != null) {
                recyclerView.getLayoutManager().onRestoreInstanceState(parcelable);
            }
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = StringUtils2.inflate(viewGroup, 2131493047, viewGroup, false);
        CategoryViewHolder2 categoryViewHolder2 = new CategoryViewHolder2(itemView);
        categoryViewHolder2.recipeList = (RecyclerView) itemView.findViewById(2131297264);
        // Attached once per holder, so the listener stays on the nested list across rebinds.
        categoryViewHolder2.recipeList.addOnScrollListener(new ScrollStateListener(this, 2));
        categoryViewHolder2.categoryTitle = (TextView) itemView.findViewById(2131297474);
        categoryViewHolder2.showAllButton = (TextView) itemView.findViewById(2131297475);
        categoryViewHolder2.progressBar = (ProgressBar) itemView.findViewById(2131297100);
        return categoryViewHolder2;
    }
}
