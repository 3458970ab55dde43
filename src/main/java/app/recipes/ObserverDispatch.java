/*
 * Routes LiveData emissions by kind to one of three handlers that share one Observer class. Kind 0
 * wraps an observer for SingleEventLiveData and forwards a value only if it can clear that live
 * data's started flag. Kind 1 copies a recipe search result into a fragment's backing list and
 * toggles its empty view. Every other kind takes a list of per-category lists for the shop list,
 * rebuilds a ConcatAdapter when the category count changes, submits each sublist to its adapter's
 * differ, and may show a one-time tip.
 */
package app.recipes;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ConcatAdapter;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.api.model.recipes.Recipe;

import app.logging.MealLogger;
import app.mealdetail.CallbackDispatcher;
import app.mealdetail.RecipeSearchFragment;
import shoplist.ShopListAdapter;
import shoplist.ShopListFragment;
import app.transition.TransitionParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ObserverDispatch implements Observer {

    /**
     * kind selects the branch in onChanged, and target and argument are cast to whatever that
     * branch expects, so a mismatched pair fails with ClassCastException on the first emission.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ObserverDispatch(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                SingleEventLiveData liveData = (SingleEventLiveData) this.target;
                Observer observer = (Observer) this.argument;
                // setValue raises the flag before dispatch, and the first wrapper to swap it from
                // true to false delivers. A second observer, or a redelivery when this observer
                // becomes active again, finds false and is skipped.
                if (liveData.started.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
                break;
            }

            case 1: {
                RecipeSearchFragment fragment = (RecipeSearchFragment) this.target;
                ArrayList itemList = (ArrayList) this.argument;
                List newItems = (List) value;
                // When the fragment shows every category, each incoming recipe is marked favourite
                // before it is stored.
                if (fragment.categoryAll) {
                    for (Recipe item : (List<Recipe>) newItems) {
                        item.setFavourite(true);
                    }
                }
                // The list is refilled in place because the adapter reads this same instance.
                // notifyDataSetChanged then rebinds every row, since no diff is computed.
                itemList.clear();
                itemList.addAll(newItems);
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
                // The empty group appears only when there are no results and ingredients were
                // given. Zero results with no ingredients still shows the swipe-refresh list.
                if (itemList.size() == 0 && fragment.ingredients.size() != 0) {
                    fragment.emptyGroup.setVisibility(View.VISIBLE);
                    fragment.swipeRefresh.setVisibility(View.GONE);
                } else {
                    fragment.emptyGroup.setVisibility(View.GONE);
                    fragment.swipeRefresh.setVisibility(View.VISIBLE);
                }
                break;
            }

            default: {
                ShopListFragment fragment = (ShopListFragment) this.target;
                Group standbyTextGroup = (Group) this.argument;
                List list = (List) value;
                // An empty list removes the adapter, so the rebuild check below always creates
                // fresh adapters for the next non-empty list.
                if (list.size() == 0) {
                    standbyTextGroup.setVisibility(View.VISIBLE);
                    fragment.updateButtonVisibility();
                    fragment.emptyStateGroup.setVisibility(View.INVISIBLE);
                    fragment.itemsList.setAdapter(null);
                } else {
                    standbyTextGroup.setVisibility(View.INVISIBLE);
                    fragment.emptyStateGroup.setVisibility(View.VISIBLE);
                }
                // Each element of the list is one category's item list, so its size is the number
                // of child adapters needed. For example, three categories give three
                // ShopListAdapters.
                int categories = list.size();
                // Adapters are built one per category when a non-empty list arrives and there is
                // no adapter yet or the category count has changed.
                if (categories > 0 && (fragment.itemsList.getAdapter() == null
                        || ((ConcatAdapter) fragment.itemsList.getAdapter()).getAdapters().size() != categories)) {
                    ArrayList adapters = new ArrayList();

                    for (int i = 0; i < categories; ++i) {
                        adapters.add(new ShopListAdapter(new CallbackDispatcher(fragment, 1)));
                    }
                    ConcatAdapter.Config defaultConfig = ConcatAdapter.Config.DEFAULT;

                    boolean flag = defaultConfig.isolateViewTypes;
                    ConcatAdapter.Config.StableIdMode executors = defaultConfig.stableIdMode;
                    // Keeps the default stable-id mode but builds the config with false.
                    ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).setStableIdMode(executors).build();
                    ConcatAdapter newAdapter = new ConcatAdapter(config, adapters);
                    fragment.itemsList.setAdapter(newAdapter);
                }

                ConcatAdapter adap = (ConcatAdapter) fragment.itemsList.getAdapter();
                // After the rebuild the adapter count equals the list size, so index i pairs child
                // adapter i with category i.
                if (categories > 0 && adap != null) {
                    for (int i = 0; i < adap.getAdapters().size(); ++i) {
                        ShopListAdapter adapter = (ShopListAdapter) adap.getAdapters().get(i);
                        List newItems = (List) list.get(i);
                        AsyncListDiffer differ = adapter.listState;
                        // Submitting the same list instance again does nothing; otherwise the
                        // diff runs on the differ's background executor.
                        differ.submitList(newItems);
                    }

                    View recyclerView = fragment.itemsList;
                    // The tip is shown only after the fragment has loaded and while its key is not
                    // reported as shown. The key is marked right after showing, so later emissions
                    // pass over this block.
                    if (!MealLogger.isTipShown("Use Shop List") && fragment.hasLoaded) {
                        int[] recyclerLocation = new int[2];
                        recyclerView.getLocationInWindow(recyclerLocation);
                        float dpToPx = fragment.getResources().getDimensionPixelSize(2131100549);
                        float dpToPx1 = dpToPx + DisplayUtils.dpToPx(1.0F);
                        // top is the recycler's window y plus the dimension and one converted dp.
                        // For example, y 200, a dimension of 48 and a dpToPx value of 3 give 200 +
                        // 51 = 251.
                        int top = ((int) dpToPx1) + recyclerLocation[1];
                        int windowWidth = DisplayUtils.getWindowSize(fragment.getActivity()).x;
                        int tipHeight = fragment.getResources().getDimensionPixelSize(2131100549);
                        View view = fragment.getLayoutInflater().inflate(2131493164, null);
                        View tipView = view.findViewById(2131297470);
                        RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                        // The tip view's margin starts at the band's lower edge, top + tipHeight,
                        // plus one more dimension resource as a gap.
                        tipLayoutParams.topMargin = top + tipHeight + fragment.getResources().getDimensionPixelSize(2131099731);
                        tipView.setLayoutParams(tipLayoutParams);
                        // The band passed here is x 0, top, the window width and tipHeight, the
                        // same band used for the margin above.
                        TransitionParams tipParams = MealLogger.createTip("Use Shop List", fragment.getActivity(), 0, top, windowWidth, tipHeight, view, 1.0F, 1.0F, 10.0F, null);
                        MealLogger.showTips(fragment.getActivity(), Collections.singletonList(tipParams));
                        MealLogger.markTipShown("Use Shop List");
                    }
                }
                break;
            }
        }
    }
}
