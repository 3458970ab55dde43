package app.mealdetail;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.api.model.recipes.RecipeCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Source observer of a combined LiveData: whichever source changes, the combined value is the
 * latest results with each recipe marked as favourite when the user saved it. kind 0 and 1 serve
 * the category list (saved recipes, category results), which starts with the saved recipes
 * ("Saved recipes", whose "See all" lists them all) once there are any; 2 and 3 the search (saved
 * recipes, search results).
 */
public final class MergeObserver implements Observer<Object> {
    public final RecipeViewModel viewModel;
    public final MediatorLiveData combined;
    public final int kind;

    public MergeObserver(RecipeViewModel viewModel, MediatorLiveData combined, int kind) {
        this.viewModel = viewModel;
        this.combined = combined;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        Set<Integer> saved = new HashSet<>();
        List<Recipe> savedRecipes = viewModel.recipes.getValue();
        if (savedRecipes != null) {
            for (Recipe recipe : savedRecipes) {
                saved.add(recipe.getId());
            }
        }
        switch (kind) {
            case 0:
            case 1: {
                List<RecipeCategory> categories = viewModel.categoryResults.getValue();
                if (categories == null) {
                    return;
                }
                for (RecipeCategory category : categories) {
                    if (category.recipeList != null) {
                        markSaved(category.recipeList, saved);
                    }
                }
                List<RecipeCategory> shown = new ArrayList<>(categories);
                if (!saved.isEmpty()) {
                    RecipeCategory savedCategory = new RecipeCategory();
                    savedCategory.title = IxdatoApplication.instance.getString(R.string.all_recipe);
                    savedCategory.recipeList = new ArrayList<>(savedRecipes);
                    markSaved(savedCategory.recipeList, saved);
                    shown.add(0, savedCategory);
                }
                combined.setValue(shown);
                return;
            }
            default: {
                List<Recipe> results = viewModel.searchResults.getValue();
                if (results == null) {
                    return;
                }
                markSaved(results, saved);
                combined.setValue(results);
            }
        }
    }

    private static void markSaved(List<Recipe> recipes, Set<Integer> saved) {
        for (Recipe recipe : recipes) {
            recipe.setFavourite(saved.contains(recipe.getId()));
        }
    }
}
