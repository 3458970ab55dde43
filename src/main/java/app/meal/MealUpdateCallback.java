/*
 * Applies a fetched done state to a meal item while it can still take changes: the result's id is
 * stored as the done flag and passed to updateDoneState as two flags.
 */
package app.meal;

import app.base.ListHolder;

import com.a2t.a2tlib.tools.ArgumentCallback;

public final class MealUpdateCallback extends ArgumentCallback {
    public final MealItemFragment item;

    public MealUpdateCallback(MealItemFragment item) {
        this.item = item;
    }

    @Override
    public final void done(Object result) {
        ListHolder list = (ListHolder) result;
        MealItemFragment item = this.item;

        if (item.canApplyChanges()) {
            Integer done = list.id;
            if (done != null) {
                item.item.done = done;
                // Value 0 gives (true, false) and 1 gives (false, true); a null value gives
                // (false, false).
                item.updateDoneState(done.equals(0), item.item.done.equals(1));
            } else {
                item.updateDoneState(false, false);
            }
        }

    }
}
