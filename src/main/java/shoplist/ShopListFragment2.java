/*
 * Hosts the local shop list screen as a root nested-step fragment whose root is a
 * ShopListFragment. On each stack change it refreshes that fragment's buttons and week labels,
 * then compares the stored list's diet and week with the active ones. Depending on the result it
 * fetches or clears the list, and it finally reapplies the options menu.
 */
package shoplist;

import android.os.Bundle;
import android.view.Menu;

import app.base.DietManager;
import app.base.NestedStepFragment;
import app.base.StackedFragment;
import app.mealdetail.TaskRunnable;
import app.prefs.AppPreferences;

import com.pelrolor.ixdato.api.APIHelper;

import java.util.concurrent.Executor;

public class ShopListFragment2 extends NestedStepFragment {
    /**
     * The last menu passed to onPrepareOptionsMenu, which onStackChanged passes back in; it is
     * null before the first call.
     */
    public Menu menuRef;
    /**
     * Set by createRootFragment and dereferenced by onStackChanged, so the root fragment must
     * exist before any stack change.
     */
    public ShopListFragment adapterRef;

    @Override
    public final boolean isRootScreen() {
        return true;
    }

    @Override
    public final void onStackChanged() {
        ShopListFragment fragment = this.adapterRef;
        fragment.updateButtonVisibility();
        fragment.updateWeekLabels();

        // -1 marks a missing preference in all three reads.
        Integer defaultValue = -1;
        int shopListBaseDiet = AppPreferences.getInt("shoplist_base_diet_id", defaultValue);
        int shopListWeek = AppPreferences.getInt("shoplist_week_number", defaultValue);
        DietManager.instance.getClass();
        int activeDiet = DietManager.getCurrentDietBaseId();
        int activeWeek = AppPreferences.getInt("current_diet_week_number", defaultValue);

        // Request the following week's list when the view is shown but no list has been loaded yet.
        if (fragment.emptyStateGroup != null && fragment.emptyStateGroup.getVisibility() == 0 && fragment.viewModel.liveData.getValue() == null
                && (shopListBaseDiet == activeDiet || shopListBaseDiet == defaultValue)) {
            // Example: with stored diet 7 and week 3 and active diet 7, the request asks for week
            // 4. With nothing stored, both values are -1 and week 0 is requested.
            ShopListViewModel viewModel = fragment.viewModel;
            viewModel.getClass();
            APIHelper.getInstance().getShopList(shopListBaseDiet, shopListWeek + 1, new ShopListCallback(viewModel, 1));
        }


        // If the stored list belongs to another diet or to an earlier week, clear it.
        if (activeDiet != shopListBaseDiet || activeWeek > shopListWeek) {
            // Example: stored week 4 with active week 5 clears the list. With nothing stored, any
            // active diet other than -1 also clears it. The value is reset at once, and
            // TaskRunnable kind 2 runs on the query executor.
            ShopListViewModel viewModel = fragment.viewModel;
            viewModel.liveData.setValue(null);
            Executor executor = viewModel.database.getQueryExecutor();
            TaskRunnable task = new TaskRunnable(viewModel, 2);
            executor.execute(task);
        }

        // Runs the menu pass again so the stored menu is cleared after the refresh; menuRef may
        // still be null here.
        onPrepareOptionsMenu(menuRef);
    }

    @Override
    public final int getEmptyTitleRes() {
        return 2131886416;
    }

    @Override
    public final String getFragmentTag() {
        return "LocalShopList";
    }

    @Override
    public final StackedFragment createRootFragment() {
        ShopListFragment list = new ShopListFragment();
        list.setArguments(new Bundle());
        this.adapterRef = list;
        return list;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        menuRef = menu;
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.clear(); // Hide previous options.
        }
    }
}
