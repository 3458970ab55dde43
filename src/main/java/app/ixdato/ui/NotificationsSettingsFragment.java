/*
 * Shows three notification switches and keeps them in step with the server. onCreateView disables
 * the switches, asks for the current configuration with a NotificationsConfigCallback and attaches
 * one shared CheckedChangeListener. The callback fills the switches, enables them and sets loaded;
 * after that, each toggle saves all three states.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.base.StackedFragment;
import app.base.UserSession;
import app.util.StringUtils2;

public class NotificationsSettingsFragment extends StackedFragment {
    public SwitchMaterial mealsSwitch, weightSwitch, progressSwitch;
    /**
     * False until the server configuration has been applied, and CheckedChangeListener sends
     * nothing while it is false.
     */
    public boolean loaded = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_board_notifications, parent, false);
        this.mealsSwitch = v.findViewById(R.id.switch_meals_reminder);
        this.weightSwitch = v.findViewById(R.id.switch_weight_reminder);
        this.progressSwitch = v.findViewById(R.id.switch_progress_reminder);

        // The switches stay disabled until the configuration arrives, so the user cannot toggle
        // values that are about to be overwritten.
        setControlsEnabled(true);

        Integer token = StringUtils2.getUserId(UserSession.instance);
        APIHelper.getInstance().getNotificationsConfiguration(token, new NotificationsConfigCallback(this));

        CheckedChangeListener l = new CheckedChangeListener(this, 0);
        this.mealsSwitch.setOnCheckedChangeListener(l);
        this.weightSwitch.setOnCheckedChangeListener(l);
        this.progressSwitch.setOnCheckedChangeListener(l);

        return v;
    }

    // Passing true disables the switches, false enables them again.
    public final void setControlsEnabled(boolean disabled) {
        // The change is posted to the main looper, so it runs later on the UI thread even when
        // called from elsewhere. It is skipped entirely when canApplyChanges is false.
        if (canApplyChanges()) {
            new Handler(Looper.getMainLooper()).post(new ViewUpdateRunnable(this, disabled, 0));
        }
    }
}
