package app.mealdetail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.api.model.recipes.RecipeCategory;
import com.pelrolor.ixdato.recipesdb.RecipeDatabase;

import java.util.ArrayList;
import java.util.List;

import app.continuation.DatabaseTask;

/**
 * State of the recipe screens: the recipes the user saved (the recipe database), the categories
 * filled by their searches, and the results of the current search.
 */
public final class RecipeViewModel extends ViewModel {
    public final RecipeDatabase repository = RecipeDatabase.getInstance(IxdatoApplication.instance);
    /**
     * Saved recipes, newest first; follows recipe_table (DatabaseTask opcode 11 reads it).
     */
    public final LiveData<List<Recipe>> recipes = (LiveData) repository.getInvalidationTracker()
            .createLiveData(new String[]{"recipe_table"}, false, new DatabaseTask(11));
    /**
     * Categories whose search has answered, in the order the answers came.
     */
    public final MutableLiveData<List<RecipeCategory>> categoryResults = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<List<Recipe>> searchResults = new MutableLiveData<>(new ArrayList<>());
}
