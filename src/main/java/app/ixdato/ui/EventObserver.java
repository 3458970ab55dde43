/*
 * Reacts to LiveData changes for many screens through one Observer class, with the kind number
 * choosing both how the target is cast and how the emitted value is cast. Some kinds forward price
 * strings to PriceFormatCallback or PriceTextUpdater; others toggle views, start purchase
 * verification, refill lists or finish an activity. The observer holds no state beyond kind and
 * target, so each onChanged call acts only on the value it is given. A kind paired with the wrong
 * target or value type fails with ClassCastException.
 */
package app.ixdato.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.pelrolor.ixdato.EntryPointActivity;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.api.model.shoplist.ShopList;
import com.pelrolor.ixdato.home.HomeActivity;

import java.util.List;

import kotlin.Pair;
import timber.log.Timber;

import app.callbacks.CallbackDispatcher;
import app.listeners.ItemClickListener;
import app.home.HomeFragment;
import app.mealdetail.CategoryRecipesFragment;
import app.mealdetail.MealActionClickListener;
import app.mealdetail.MealDetailFragment;
import app.plans.PlanSelectionFragment;
import app.recipes.PurchaseVerifier;
import shoplist.ShopListFragment;

public final class EventObserver implements Observer<Object> {
    /**
     * Kinds 0 to 13 have explicit branches; any other value is handled as the shop-list case.
     */
    public final int kind;
    public final Object target;

    public EventObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        // 8 is View.GONE, used when the loading flag is false; 0 is View.VISIBLE.
        int i = 8;
        Object target = this.target;
        switch (kind) {
            case 0:
                EntryPointActivity entryPointActivity = (EntryPointActivity) target;
                boolean z = ((Boolean) obj).booleanValue();
                entryPointActivity.progressBar.setVisibility(z ? 0 : i);
                return;
            case 1:
                ((PriceFormatCallback) target).accept((String) obj);
                return;
            case 2:
                ((PriceTextUpdater) target).accept((String) obj);
                return;
            case 3:
                ((PriceTextUpdater) target).accept((String) obj);
                return;
            case 4:
                ((PriceTextUpdater) target).accept((String) obj);
                return;
            case 5:
                HomeActivity homeActivity = (HomeActivity) target;
                Purchase purchase = (Purchase) obj;
                int i3 = HomeActivity.TAB_ARRAY_INDEX;
                Timber.d("New purchase from Activity %s", homeActivity.toString());
                // Each new purchase is verified through PurchaseVerifier, with the result
                // delivered to a CallbackDispatcher of kind 24 on the home activity.
                PurchaseVerifier.subscribeWithPurchase(purchase, new CallbackDispatcher(homeActivity, 24));
                return;
            case 6:
                HomeFragment homeFragment = (HomeFragment) target;
                Timber.d("Event getUserPremium Triggered %s", (Boolean) obj);
                // The premium value is only logged; the header container is cleared before
                // loading, so the header is rebuilt from an empty container.
                homeFragment.clearContainer(R.id.home_program_header_container);
                homeFragment.loadProgramHeader();
                return;
            case 7:
                Fragment fragment = (PlanSelectionFragment) target;
                Pair valuePair = (Pair) obj;
                Boolean bool = (Boolean) valuePair.getFirst();
                String str = (String) valuePair.getSecond();
                // The value is a pair of a flag and a plan type. The activity finishes only when
                // the flag is true and the type equals premium ignoring case, such as (true,
                // "PREMIUM"); a null in either part, or any other type, leaves it open.
                if (bool != null && str != null && bool.booleanValue() && str.equalsIgnoreCase("premium")) {
                    fragment.requireActivity().finish();
                    return;
                }
                return;
            case 8:
                ((PriceFormatCallback) target).accept((String) obj);
                return;
            case 9:
                ((PriceTextUpdater) target).accept((String) obj);
                return;
            case 10:
                ((PriceTextUpdater) target).accept((String) obj);
                return;
            case 11:
                ((PriceTextUpdater) target).accept((String) obj);
                return;
            case 12:
                CategoryRecipesFragment categoryRecipesFragment = (CategoryRecipesFragment) target;
                List list = (List) obj;
                // The items are cleared and refilled in place, then the whole adapter is redrawn.
                categoryRecipesFragment.items.clear();
                categoryRecipesFragment.items.addAll(list);
                categoryRecipesFragment.adapter.notifyDataSetChanged();
                return;
            case 13:
                MealDetailFragment mealDetailFragment = (MealDetailFragment) target;
                // A linear search over the emitted recipes. If any id equals recipeId, the star is
                // drawn filled and its tap handler uses kind 11, returning at the first match. For
                // ids 3 and 7 with recipeId 7, that gives the filled state.
                for (Recipe recipe : (List<Recipe>) obj) {
                    if (recipe.getId() == mealDetailFragment.recipeId) {
                        mealDetailFragment.ratingStarOne.setImageResource(R.drawable.ic_star_black_24dp);
                        mealDetailFragment.ratingStarOne.setOnClickListener(new MealActionClickListener(mealDetailFragment, 11));
                        return;
                    }
                }
                // No match, including an empty list, leaves the outlined star with a kind 1 tap
                // handler.
                mealDetailFragment.ratingStarOne.setImageResource(R.drawable.ic_star_border_black_24dp);
                mealDetailFragment.ratingStarOne.setOnClickListener(new MealActionClickListener(mealDetailFragment, 1));
                return;
            default:
                ShopListFragment shopListFragment = (ShopListFragment) target;
                ShopList shopList = (ShopList) obj;
                // The diet label shows only when a shop list with a non-null item list arrives,
                // and its tap handler receives that list; a null list or null items hide it.
                if (shopList != null && shopList.getItems() != null) {
                    shopListFragment.dietLabel.setVisibility(View.VISIBLE);
                    shopListFragment.dietLabel.setOnClickListener(new ItemClickListener(21, shopListFragment, shopList));
                    return;
                }
                shopListFragment.dietLabel.setVisibility(View.GONE);
                return;
        }
    }
}
