/*
 * Reacts to a change on any of the three notification switches by sending all three current states
 * to the API together, whichever switch was toggled, with an ActionCallback2 of kind 4 receiving
 * the reply. The target is cast according to kind, so kind 0 needs a
 * NotificationsSettingsFragment.
 */
package app.ixdato.ui;

import android.widget.CompoundButton;

import com.pelrolor.ixdato.api.APIHelper;

import app.base.UserSession;
import app.util.StringUtils2;

/**
 * Shared checked-change listener. Kind 0 saves the notification switches; other kinds do nothing.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind)
        {
            case 0:
                NotificationsSettingsFragment fragment = (NotificationsSettingsFragment) target;
                // loaded stays false until NotificationsConfigCallback has applied the server's
                // values, so the setChecked calls it makes are not sent straight back to the
                // server.
                if (fragment.loaded)
                {
                    Integer token = StringUtils2.getUserId(UserSession.instance);
                    boolean mealsEnabled = fragment.mealsSwitch.isChecked();
                    boolean weightEnabled = fragment.weightSwitch.isChecked();
                    boolean progressEnabled = fragment.progressSwitch.isChecked();
                    ActionCallback2 callback = new ActionCallback2(fragment, 4);
                    APIHelper.getInstance().updateNotificationsConfiguration(token, mealsEnabled, weightEnabled, progressEnabled, callback);
                }
                return;
        }
    }
}
