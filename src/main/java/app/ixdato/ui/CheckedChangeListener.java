package app.ixdato.ui;

import android.widget.CompoundButton;

import com.pelrolor.ixdato.api.APIHelper;
import com.google.android.material.chip.Chip;

import app.base.UserSession;
import app.branch.TaggedWrapper;
import checkable.CheckedStateListener;
import chips.ChipSelection;
import util.StringUtils2;

/**
 * Shared checked-change listener. Kind 0 saves the notification switches, and any other kind
 * relays a chip's check to its group and then to the chip's own listener.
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
                // Changes made while loaded is false, including those set from the fetched
                // configuration, send nothing to the server.
                if (fragment.loaded)
                {
                    String token = StringUtils2.getSessionToken(UserSession.instance);
                    // All three switch states are sent together, whichever switch changed.
                    boolean mealsEnabled = fragment.mealsSwitch.isChecked();
                    boolean weightEnabled = fragment.weightSwitch.isChecked();
                    boolean progressEnabled = fragment.progressSwitch.isChecked();
                    ActionCallback2 callback = new ActionCallback2(fragment, 4);
                    APIHelper.getInstance().updateNotificationsConfiguration(token, mealsEnabled, weightEnabled, progressEnabled, callback);
                }
                return;
            default:
                Chip chip = (Chip) target;
                CheckedStateListener stateListener = chip.q;
                if (stateListener != null) {
                    // Assumes the chip's state listener is a TaggedWrapper whose target is a
                    // ChipSelection.
                    ChipSelection group = (ChipSelection) ((TaggedWrapper) stateListener).target;
                    // The group dispatches a change only when checkChip or uncheckChip returns
                    // true.
                    if (!isChecked ? group.uncheckChip(chip, group.alternativeNames) : group.checkChip(chip)) {
                        group.dispatchCheckedChange();
                    }
                }
                // The chip's own listener runs after the group update, whether or not a group is
                // attached.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.p;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    return;
                }
                return;
        }
    }
}
