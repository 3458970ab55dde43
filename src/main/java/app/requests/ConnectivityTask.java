/*
 * Runs one page of a recipe search for a RecipeSearchFragment. It turns on the refresh spinner and
 * sends the fragment's filters to APIHelper, with a SearchRecipesCallback that holds this task.
 */
package app.requests;

import android.text.TextUtils;

import com.pelrolor.ixdato.api.APIHelper;

import app.mealdetail.RecipeSearchFragment;
import app.mealdetail.SearchRecipesCallback;

/**
 * Runnable whose action is chosen by kind: any value starts a recipe search.
 */
public final class ConnectivityTask implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    public ConnectivityTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                RecipeSearchFragment fragment = (RecipeSearchFragment) this.target;
                fragment.swipeRefresh.setRefreshing(true);
                // Pages are 15 items, so the offset is page * 15; for example, page 2 asks for
                // items 30 to 44. Ingredients are joined with commas, and an empty list gives an
                // empty string.
                APIHelper.getInstance().searchRecipes(
                        null,
                        fragment.featured,
                        fragment.plateType,
                        fragment.tags,
                        fragment.ids,
                        fragment.duration,
                        TextUtils.join(",", fragment.ingredients),
                        fragment.difficulty,
                        fragment.page * 15,
                        15,
                        new SearchRecipesCallback(this));
                break;
        }
    }
}
