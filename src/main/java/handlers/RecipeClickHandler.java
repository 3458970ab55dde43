package handlers;

import android.view.View;

import com.pelrolor.ixdato.api.model.recipes.Recipe;

/**
 * Told when a recipe row or its favourite icon is clicked; view is the clicked view.
 */
public interface RecipeClickHandler {
    void onRecipeClick(View view, Recipe recipe);
}
