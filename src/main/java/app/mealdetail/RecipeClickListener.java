/*
 * Forwards a recipe card or favourite-icon tap to the adapter's click handler, passing the tapped
 * view and the bound recipe.
 */
package app.mealdetail;

import android.view.View;

import com.pelrolor.ixdato.api.model.recipes.Recipe;

public final class RecipeClickListener implements View.OnClickListener {
    public final int mode;
    public final RecipeAdapter adapter;
    public final Recipe recipe;

    public RecipeClickListener(RecipeAdapter recipeAdapter, Recipe recipe, int i) {
        this.mode = i;
        this.adapter = recipeAdapter;
        this.recipe = recipe;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches make the same call; the view argument is what differs between a card tap
        // and an icon tap.
        switch (this.mode) {
            case 0:
                RecipeAdapter recipeAdapter = this.adapter;
                Recipe recipe = this.recipe;
                recipeAdapter.clickHandler.onRecipeClick(view, recipe);
                return;
            default:
                RecipeAdapter recipeAdapter2 = this.adapter;
                Recipe recipe2 = this.recipe;
                recipeAdapter2.clickHandler.onRecipeClick(view, recipe2);
                return;
        }
    }
}
