/*
 * Handles clicks on two profile actions chosen by actionId: 0 restarts diet configuration for the
 * stored diet, and every other id opens a dialog for editing the user's full name. The diet path
 * reads the current diet base id and week number from AppPreferences, with -1 for each when unset,
 * and passes them to DietManager. The name dialog fills an EditText with the session's full name
 * and hands saving and cancelling to SaveTextListener and DialogButtonListener.
 */
package app.profile;

import androidx.appcompat.app.AlertDialog;


import app.base.DietManager;
import app.base.UserSession;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.prefs.AppPreferences;

import app.ixdato.ui.DialogButtonListener;
import listeners.SaveTextListener;

public final class ProfileDialogClickListener implements View.OnClickListener {

    public final int actionId;
    public final ProfileContentFragment fragment;

    public ProfileDialogClickListener(ProfileContentFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                FragmentActivity activity = this.fragment.getActivity();
                // Both keys share this -1 default; ProfileFragment shows the diet row only when
                // neither stored value is -1.
                Integer defaultValue = -1;
                Integer dietBaseId = AppPreferences.getInt("current_diet_base_id", defaultValue);
                int weekNumber = AppPreferences.getInt("current_diet_week_number", defaultValue);
                DietManager.startConfigureDiet(activity, dietBaseId, weekNumber, true);
                break;
            }
            default: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setTitle(2131886502);
                EditText editText = new EditText(this.fragment.getActivity());
                // -1 is MATCH_PARENT for both width and height; the margins are in pixels.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                layoutParams.setMargins(30, 10, 30, 10);
                editText.setLayoutParams(layoutParams);
                editText.setText(UserSession.INSTANCE.getFullName());
                // the input field is placed directly into the dialog parameters
                builder.setView(editText);
                builder.setIcon(2131165745);
                builder.setPositiveButton(android.R.string.ok, new SaveTextListener(editText, 2));
                builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(2));
                builder.show();
                break;
            }
        }
    }
}
