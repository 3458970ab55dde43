package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelrolor.ixdato.MealActionFreeActivity;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.recipesdb.RecipeDatabase;

import app.base.UserSession;
import app.home2.FragmentNavigator;
import app.mealdetail.RecipeDatabaseTask;
import handlers.RecipeClickHandler;

/**
 * Recipe clicks of the recipe lists: kind 15 for the category rows (CategoryRecipesFragment),
 * 16 for the search results (RecipeSearchFragment). A click on the favourite icon saves or
 * forgets the recipe in the recipe database (premium users; others see the premium offer); any
 * other click opens the recipe.
 */
public final class ListCallback implements RecipeClickHandler {
    public final int kind;
    public final Fragment host;
    public final RecipeDatabase database;

    public ListCallback(int kind, Fragment host, RecipeDatabase database) {
        this.kind = kind;
        this.host = host;
        this.database = database;
    }

    @Override
    public final void onRecipeClick(View view, Recipe recipe) {
        if (view.getId() == R.id.img_favourite) {
            if (!UserSession.isPremium()) {
                if (host.getActivity() != null) {
                    host.startActivity(new Intent(host.getActivity(), MealActionFreeActivity.class));
                }
                return;
            }
            // Mode 0 removes the saved recipe, mode 1 saves it; the saved-recipes LiveData then
            // redraws the icons.
            database.getQueryExecutor().execute(new RecipeDatabaseTask(database, recipe, recipe.isFavourite() ? 0 : 1));
            return;
        }
        FragmentNavigator.instance.openRecipeDetail(recipe.getId());
    }
}
