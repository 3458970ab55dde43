/*
 * Handles a tap in one of three ways chosen by action. The types that owner, target and payload
 * must hold depend on that action, because each branch casts them. Action 0 sends group privacy
 * value 0, logs a "Conditions Reject" event and closes the activity. Action 1 shows a loading view
 * and requests a free subscription. Any other action replaces an open dialog with a remove-friend
 * confirmation.
 */
package app.ixdato.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pelrolor.ixdato.GroupPrivacyNotificationActivity;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.User;

import app.analytics.Analytics;
import app.cards.DialogActionListener;
import app.profile.ProfileContentFragment;

public final class ButtonClickListener implements View.OnClickListener {

    public final int action;
    /**
     * This is cast in onClick to the type the action needs, so a value of the wrong type throws
     * ClassCastException on tap.
     */
    public final Object owner;
    public final Object target;
    public final Object payload;

    public ButtonClickListener(Object owner, Object target, Object payload, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                GroupPrivacyNotificationActivity activity = (GroupPrivacyNotificationActivity) owner;
                Integer value = 0;

                // The same boxed 0 goes to the request and to its callback, with target and
                // payload passed as the two Integers. The activity is finished right after,
                // without waiting for the response.
                APIHelper.getInstance().sendGroupPrivacy(value, (Integer) target, (Integer) payload, new ActionCallback2(value, 3));

                Analytics.logEvent(null, "Conditions Reject");
                activity.finish();
                break;
            }
            case 1: {
                View loadingView = (View) target;
                // The view is made visible before the request is sent, so it shows while the call
                // is in flight.
                loadingView.setVisibility(View.VISIBLE);
                APIHelper.getInstance().startFreeSubscription(null, new StartFreeWeekCallback(this));
                break;
            }
            default: {
                ((androidx.appcompat.app.AlertDialog) target).dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(((ProfileContentFragment) owner).requireContext()).setTitle(R.string.remove_friend).setMessage(R.string.are_you_remove);
                final User tempUser = (User) payload;
                // The user from payload goes to the positive-button listener together with this
                // listener. The negative button gets only its own listener.
                builder.setPositiveButton(R.string.remove, new DialogActionListener(4, this, tempUser)).setNegativeButton(2131886158, new DialogButtonListener(10)).show();
                return;
            }
        }
    }

}
