/*
 * After a meal swap, puts the returned meal in place of the item's meal in the pager list and
 * rebuilds its page, provided the item can still apply changes and has a holder.
 */
package app.meal;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.Iterator;

public final class MealSwapCallback extends ArgumentCallback {
    public final MealItemFragment item;

    public MealSwapCallback(MealItemFragment item) {
        this.item = item;
    }

    @Override
    public final void done(Object result) {
        app.base.MealHolder swapResult = (app.base.MealHolder) result;
        MealItemFragment item = this.item;

        if (item.canApplyChanges()) {
            MealHolder holder = item.holder;
            if (holder != null) {
                int personalMealId = item.item.personalmeal_id;
                APIResponses.UserRecipeMeal newMeal = swapResult.meal;
                MealPagerAdapter pager = ((PagerMealHolder) holder).pager;
                Iterator<APIResponses.UserRecipeMeal> i = pager.meals.iterator();
                int pos = 0;
                // Find the slot of the swapped meal
                while (i.hasNext() && i.next().personalmeal_id.intValue() != personalMealId) {
                    ++pos;
                }
                // The list is updated before replaceMealAt, which reads the new meal from it.
                pager.meals.set(pos, newMeal);
                pager.replaceMealAt(pos);
            }
        }

    }
}
