/*
 * Handles taps on the gender cards and one other button, by kind. Kinds 0 and 1 send "male" or
 * "female" for the current user with an ActivityFinishCallback of the same kind, so the activity
 * is finished once the update's callback reports done. The one-argument constructor sets kind 2,
 * which opens LinkDevicesFragment in a fragment container instead.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIHelper;

import app.base.UserSession;
import app.util.StringUtils2;

public final class GenderClickListener implements View.OnClickListener
{
    public final int kind;
    public final Activity activity;

    public GenderClickListener(GenderFragment fragment, FragmentActivity fragmentActivity, int kind)
    {
        this.kind = kind;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Activity activity = this.activity;
                // Without an activity nothing is sent, since the callback would have nothing to
                // finish.
                if (activity != null) {
                    Integer token = StringUtils2.getUserId(UserSession.instance);
                    ActivityFinishCallback callback = new ActivityFinishCallback(activity, 0);
                    APIHelper.getInstance().updateGender(token, "male", callback);
                    return;
                }
                return;
            case 1:
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    Integer token2 = StringUtils2.getUserId(UserSession.instance);
                    ActivityFinishCallback callback2 = new ActivityFinishCallback(activity2, 1);
                    APIHelper.getInstance().updateGender(token2, "female", callback2);
                    return;
                }
                return;
            default:
                IxdatoApplication.startFragmentContainer(this.activity, "LinkDevicesFragment", null);
                return;
        }
    }

    /**
     * Kind is always 2 here, the LinkDevicesFragment action.
     */
    public GenderClickListener(Activity activity) {
        kind = 2;
        this.activity = activity;
    }
}
