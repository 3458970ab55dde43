package app.requests;

import android.text.TextUtils;

import com.pelrolor.ixdato.api.APIHelper;

import app.connectivity.ConnectivityState;
import app.mealdetail.RecipeSearchFragment;
import app.mealdetail.SearchRecipesCallback;
import app.util.ThreadUtils;

/**
 * Runnable whose action is chosen by kind: 0 applies a connectivity change, and any other value
 * starts a recipe search.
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
            case 0: {
                NetworkCallbackImpl callback = (NetworkCallbackImpl) this.target;
                ThreadUtils.assertMainThread();

                ConnectivityState stateHolder = callback.stateHolder;
                boolean wasConnected = stateHolder.isConnected;
                boolean isConnected = this.flag;
                stateHolder.isConnected = isConnected;
                // Listeners hear only real changes, so repeated callbacks with the same state
                // notify nobody.
                if (wasConnected != isConnected) {
                    ((NetworkStateNotifier) stateHolder.listener).onConnectivityChanged(isConnected);
                }
                break;
            }
            default:
                RecipeSearchFragment fragment = (RecipeSearchFragment) this.target;
                fragment.swipeRefresh.setRefreshing(true);
                // Pages hold 15 recipes, and the offset is page times 15: page 2 starts at 30.
                // Ingredients are sent as a single comma-joined string.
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
