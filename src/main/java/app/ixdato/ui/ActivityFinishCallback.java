/*
 * Finishes the given activity after a profile update reports done, first asking the user session
 * for fresh user data. Kind 0 fetches the user with a GamingOperationsCallback of kind 0, while
 * kind 1 and every other kind call refreshUser instead.
 */
package app.ixdato.ui;

import android.app.Activity;

import com.a2t.a2tlib.tools.SimpleCallback;

import app.base.UserSession;

public final class ActivityFinishCallback extends SimpleCallback {
    public final int kind;
    public final Activity activity;

    public ActivityFinishCallback(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void done() {
        // Kinds 0 and 1 call finish without a null check, so they need a non-null activity; only
        // the default branch accepts null. In every branch finish follows the fetch or refresh
        // call directly and does not wait for its result.
        switch (kind) {
            case 0:
                UserSession.instance.fetchUser(new GamingOperationsCallback(0));
                activity.finish();
                return;
            case 1:
                UserSession.refreshUser();
                activity.finish();
                return;
            default:
                UserSession.refreshUser();
                Activity activity = this.activity;
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
