/*
 * Click handler for dialog buttons whose behaviour is fixed by the action number given at
 * construction. Actions 0, 3, 4, 8, 10 and 11 call dismiss; the other actions make no dismiss call
 * of their own. LanguageDialogFragment uses action 0 for its cancel button.
 */
package app.ixdato.ui;

import android.content.DialogInterface;

import com.pelrolor.ixdato.EntryPointActivity;
import com.pelrolor.ixdato.diets.ConfigureDietActivity;
import com.pelrolor.ixdato.home.HomeActivity;

import java.util.regex.Pattern;

import app.cards.FileListAdapter;
import app.cards.FollowUpAdapter;
import onboarding.EmailFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogButtonListener(final int action) {
        this.action = action;
    }

    private final void handleDialogClick(final DialogInterface dialog, final int which) {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Several actions only read a static field of their screen and leave the dialog as it is.
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                {
                    return;
                }
            case 2:
                break;
            // Case 3 breaks instead of returning, but nothing follows the switch, so it ends the
            // same way as the dismissing cases that return.
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                {
                    int fileListFlag = FileListAdapter.defaultFlag;
                    return;
                }
            case 6:
                {
                    int followUpMode = FollowUpAdapter.defaultMode;
                    return;
                }
            case 8:
                {
                    int mealType = ConfigureDietActivity.DEFAULT_MEAL_TYPE;
                    dialog.dismiss();
                    return;
                }
            case 9:
                {
                    int tabIndex = HomeActivity.TAB_ARRAY_INDEX;
                    return;
                }
            case 10:
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                return;
            // Any action without its own case lands here, including 7 and negative values, and
            // makes no dismiss call.
            default:
                {
                    Pattern passwordPattern = EmailFragment.PASSWORD_PATTERN;
                    return;
                }
        }
    }
}
