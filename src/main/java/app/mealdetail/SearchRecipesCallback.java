/*
 * Handles the result of a recipe search for RecipeSearchFragment. A first-page response logs the
 * search filters to two analytics services and replaces the results. A later page is appended to
 * the results already in the view model. Either way it rebuilds the ingredient chips, refreshes
 * the adapter and may show a first-search tutorial. On error it only stops the refresh spinner.
 */
package app.mealdetail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.analytics.Analytics;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;

import app.requests.ConnectivityTask;
import app.logging.MealLogger;

public final class SearchRecipesCallback extends ArgumentCallback {
    public final ConnectivityTask request;

    public SearchRecipesCallback(ConnectivityTask connectivityTask) {
        this.request = connectivityTask;
    }

    @Override // com.a2t.a2tlib.tools.ArgumentCallback
    public final void done(Object obj) {
        APIResponses.SearchRecipesResponse searchRecipesResponse = (APIResponses.SearchRecipesResponse) obj;
        ConnectivityTask connectivityTask = this.request;
        RecipeSearchFragment recipeSearchFragment = (RecipeSearchFragment) connectivityTask.target;
        recipeSearchFragment.swipeRefresh.setRefreshing(false);
        List<Recipe> list = searchRecipesResponse.result;
        // The flag marks a new search rather than a further page. Only a new search is logged and
        // replaces the list.
        if (connectivityTask.flag) {
            int i = searchRecipesResponse.total;
            HashMap hashMap = new HashMap();
            Bundle bundle = new Bundle();
            if (!recipeSearchFragment.ingredients.isEmpty()) {
                // Ingredients are joined with commas. Example: egg and milk give "egg,milk".
                hashMap.put("Search Ingredients", TextUtils.join(",", recipeSearchFragment.ingredients));
                bundle.putString("search_ingredients", TextUtils.join(",", recipeSearchFragment.ingredients));
            }
            if (StringUtils.isNotEmpty(recipeSearchFragment.difficulty)) {
                hashMap.put("Search Difficulty", recipeSearchFragment.difficulty);
                bundle.putString("search_difficulty", recipeSearchFragment.difficulty);
            }
            if (StringUtils.isNotEmpty(recipeSearchFragment.tags)) {
                hashMap.put("Search Tags", recipeSearchFragment.tags);
                bundle.putString("search_tags", recipeSearchFragment.tags);
            }
            if (StringUtils.isNotEmpty(recipeSearchFragment.ids)) {
                hashMap.put("Search Ids", recipeSearchFragment.ids);
                bundle.putString("search_ids", recipeSearchFragment.ids);
            }
            Integer num = recipeSearchFragment.duration;
            // Duration and plate type are logged only when set; a null value leaves the key out of
            // both the map and the bundle.
            if (num != null) {
                hashMap.put("Search Duration", num);
                bundle.putInt("search_duration", recipeSearchFragment.duration.intValue());
            }
            Integer num2 = recipeSearchFragment.plateType;
            if (num2 != null) {
                hashMap.put("Search Plate Type", num2);
                bundle.putInt("search_plate_type", recipeSearchFragment.plateType.intValue());
            }
            // The total comes from the response, not from the size of this page.
            hashMap.put("Num Results", Integer.valueOf(i));
            bundle.putInt("num_results", i);
            Analytics.trackEvent("Search Recipes", hashMap);
            FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("search_recipes", bundle);
            recipeSearchFragment.viewModel.searchResults.setValue(list);
        } else {
            // Appending needs a non-null list already in searchResults. The value is set again
            // after addAll so observers are notified of the changed list.
            MutableLiveData searchResults = recipeSearchFragment.viewModel.searchResults;
            List list2 = (List) searchResults.getValue();
            list2.addAll(list);
            searchResults.setValue((List) searchResults.getValue());
        }
        // A chip is added for each ingredient on every response, including appended pages.
        for (String str : (List<String>) recipeSearchFragment.ingredients) {
            recipeSearchFragment.addChip(str, "ingredient");
        }
        recipeSearchFragment.adapter.notifyDataSetChanged();
        // The tutorial is shown only when the search found something and the fragment can still
        // take changes.
        if (searchRecipesResponse.total <= 0 || !recipeSearchFragment.canApplyChanges()) {
            return;
        }
        MealLogger.showTutorial("First Search", recipeSearchFragment.getActivity(), recipeSearchFragment.filterChips, 2131493155, 1.4f);
    }

    @Override // com.a2t.a2tlib.tools.ArgumentCallback
    public final void error(String str, Throwable th) {
        super.error(str, th);
        ((RecipeSearchFragment) this.request.target).swipeRefresh.setRefreshing(false);
    }
}
