package listeners;

import android.view.View;

import com.pelrolor.ixdato.api.model.recipes.RecipeCategory;

import app.mealdetail.CategoryAdapter;

/**
 * Click on a category row's "show all": hands the row's category to the adapter's listener.
 * kind 17 is the only one in use.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final CategoryAdapter adapter;
    public final RecipeCategory category;

    public ClickAction(int kind, CategoryAdapter adapter, RecipeCategory category) {
        this.kind = kind;
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.done(category);
    }
}
