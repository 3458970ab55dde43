/*
 * Serves as one click handler for two unrelated screens and picks the behavior from kind. Kind 0
 * sends a group privacy acceptance, tracks it and closes the notification activity, and any other
 * value reloads the shopping list for the current diet and stored week. context, target and extra
 * hold different types for each kind, so the objects a caller passes must match the casts in the
 * branch its kind selects, or onClick throws ClassCastException.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.pelrolor.ixdato.GroupPrivacyNotificationActivity;
import com.pelrolor.ixdato.api.APIHelper;

import app.base.DietManager;
import shoplist.ShopListFragment;
import shoplist.ShopListLoadCallback;
import app.prefs.AppPreferences;
import app.analytics.Analytics;

public final class ConsentClickListener implements View.OnClickListener {
    /**
     * Only 0 gets its own branch; every other value takes the shopping-list path.
     */
    public final int kind;

    public final Object context;

    public final Object target;

    public final Object extra;

    public ConsentClickListener(final Object context, final Object target, final Object extra, final int kind) {
        this.kind = kind;
        this.context = context;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final Object extra = this.extra;
        final Object target = this.target;
        final Object context = this.context;
        switch (kind) {
            case 0: {
                final Activity groupPrivacyNotificationActivity = (GroupPrivacyNotificationActivity)context;
                final Integer targetValue = (Integer)target;
                final Integer extraValue = (Integer)extra;
                // The acceptance value 1 goes both into the request and into ActionCallback2,
                // together with code 3.
                final Integer accepted = 1;
                APIHelper.getInstance().sendGroupPrivacy(accepted, targetValue, extraValue, new ActionCallback2(accepted, 3));
                Analytics.track(null, "Conditions Accept");
                // The activity finishes right after the request is sent and does not wait for its
                // result.
                groupPrivacyNotificationActivity.finish();
                return;
            }
            default: {
                final ShopListFragment shopListFragment = (ShopListFragment)context;
                final Group group = (Group)target;
                final ProgressBar progressBar = (ProgressBar)extra;
                // The content group is hidden and the spinner shown before the request, and
                // ShopListLoadCallback receives both views along with the diet id and week.
                group.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                DietManager.instance.getClass();
                final int currentDietBaseId = DietManager.getCurrentDietBaseId();
                final Object[] array = new Object[1];
                // The week defaults to -1 when the preference is unset, and that value still
                // appears in the label and the request.
                final int weekNumber = AppPreferences.getInt("current_diet_week_number", -1);
                final TextView weekLabel = shopListFragment.weekLabel;
                array[0] = weekNumber;
                weekLabel.setText((CharSequence)shopListFragment.getString(2131886559, array));
                APIHelper.getInstance().getShopList(currentDietBaseId, weekNumber, new ShopListLoadCallback(shopListFragment, progressBar, currentDietBaseId, weekNumber, group));
                return;
            }
        }
    }
}
