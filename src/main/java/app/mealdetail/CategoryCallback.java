/*
 * Runs when a category's recipe search answers. It stores the recipes on the category first and
 * only then republishes categoryResults, so observers of that LiveData, such as MergeObserver,
 * already see the filled list.
 */
package app.mealdetail;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.recipes.RecipeCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills one category with the recipes its search found and publishes it in the view model's
 * category results.
 */
public final class CategoryCallback extends ArgumentCallback<APIResponses.SearchRecipesResponse> {
    public final RecipeViewModel viewModel;
    public final RecipeCategory category;

    public CategoryCallback(RecipeViewModel viewModel, RecipeCategory category) {
        this.viewModel = viewModel;
        this.category = category;
    }

    @Override
    public final void done(APIResponses.SearchRecipesResponse result) {
        APIResponses.SearchRecipesResponse response = result;
        // A null result keeps whatever recipe list the category had, and the category is still
        // published below.
        if (response.result != null) {
            category.recipeList = response.result;
        }
        List<RecipeCategory> current = viewModel.categoryResults.getValue();
        // A new list is built each time instead of changing the held one, so observers receive a
        // distinct value. A null current value starts from an empty list.
        List<RecipeCategory> categories = current != null ? new ArrayList<>(current) : new ArrayList<>();
        // A category that answers again is not added a second time and keeps the place of its
        // first answer.
        if (!categories.contains(category)) {
            categories.add(category);
        }
        // setValue must be called on the main thread.
        viewModel.categoryResults.setValue(categories);
    }
}
