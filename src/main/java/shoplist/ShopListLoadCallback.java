/*
 * Completes a shop-list request for one diet and week. On success it hides the progress bar, shows
 * the fragment's empty-state group and marks the fragment loaded. It then saves the items through
 * a ListSortTask on the database query executor, stores the diet and week, and requests the next
 * week's list. On failure it only hides the progress bar and shows the empty-state group.
 */
package shoplist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;

import app.prefs.AppPreferences;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.shoplist.Ingredient;
import com.pelrolor.ixdato.api.model.shoplist.ShopList;

import java.util.List;
import java.util.concurrent.Executor;

public final class ShopListLoadCallback extends ArgumentCallback {
    public final int baseDietId;
    public final Group emptyStateGroup;
    public final ShopListFragment fragment;
    public final ProgressBar progressBar;
    public final int weekNumber;

    public ShopListLoadCallback(ShopListFragment shopListFragment, ProgressBar progressBar, int i, int i2, Group group) {
        this.fragment = shopListFragment;
        this.progressBar = progressBar;
        this.baseDietId = i;
        this.weekNumber = i2;
        this.emptyStateGroup = group;
    }

    @Override
    public final void done(Object obj) {
        ShopList shopList = (ShopList) obj;
        this.progressBar.setVisibility(View.GONE);
        ShopListFragment shopListFragment = this.fragment;
        shopListFragment.emptyStateGroup.setVisibility(View.VISIBLE);
        shopListFragment.hasLoaded = true;
        ShopListViewModel viewModel = shopListFragment.viewModel;
        List<Ingredient> items = shopList.getItems();
        Executor executor = viewModel.database.getQueryExecutor();
        // Kind 1 selects SortCallback kind 1; the task blocks its thread, so it goes to the query
        // executor rather than running here.
        ListSortTask task = new ListSortTask(viewModel, items, 1);
        executor.execute(task);
        // putInt takes the value first and the key second. These are the keys ShopListFragment2
        // reads to decide whether to fetch or clear.
        AppPreferences.putInt(this.baseDietId, "shoplist_base_diet_id");
        AppPreferences.putInt(this.weekNumber, "shoplist_week_number");
        ShopListViewModel currentViewModel = shopListFragment.viewModel;
        currentViewModel.getClass();
        // Prefetch the list of the following week
        APIHelper.getInstance().getShopList(this.baseDietId, this.weekNumber + 1, new ShopListCallback(currentViewModel, 1));
    }

    @Override
    public final void error(String message, Throwable throwable) {
        super.error(message, throwable);
        this.progressBar.setVisibility(View.GONE);
        // Uses the group passed to the constructor, whereas done uses the fragment's own field.
        this.emptyStateGroup.setVisibility(View.VISIBLE);
    }
}
