/*
 * Dialog button handler whose integer action decides what a confirmed dialog does with its owner
 * and target: 0 deletes a file, 1 selects a follow-up, 2 and 3 open a support email about a failed
 * purchase, and any other value deletes a user account. owner and target are stored untyped and
 * cast separately for each action. The creator must pair each action with the matching types, or
 * onClick throws ClassCastException.
 */
package app.cards;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.home.HomeActivity;

import app.base.ContactSupport;
import app.base.UserSession;
import app.ixdato.ui.ActionCallback2;
import app.ixdato.ui.ButtonClickListener;
import app.ixdato.ui.FileDeleteCallback;
import app.ixdato.ui.FileListState;
import app.plans.PlanSelectionFragment;
import app.profile.ProfileContentFragment;
import app.util.StringUtils2;

public final class DialogActionListener implements android.content.DialogInterface.OnClickListener
{
    public final int action;
    public final Object owner;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (action)
        {
            case 0:
                FileListAdapter fileListAdapter = (FileListAdapter)owner;
                APIResponses.FileElement fileElement = (APIResponses.FileElement) target;
                FileListState state = fileListAdapter.listener;
                // File deletion only goes ahead when the adapter has a FileListState. The progress
                // dialog is created first and passed to FileDeleteCallback together with the
                // element, which ties the pending request to its dialog.
                if (state != null)
                {
                    ProgressDialog progressDialog = ProgressDialogFactory.createIndeterminated(state.holder.fragment.getActivity(), 2131886362, 0, true, false);
                    APIHelper.getInstance().deleteFile(StringUtils2.getUserId(UserSession.instance), fileElement.id, new FileDeleteCallback(state, fileElement, progressDialog));
                }
                break;
            case 1:
                FollowUpAdapter followUpAdapter = (FollowUpAdapter)this.owner;
                APIResponses.FollowUpElement followUpElement = (APIResponses.FollowUpElement)this.target;
                // The selection is passed unchanged to the adapter's listener; with no listener,
                // confirming does nothing.
                FollowUpListener followUpListener = followUpAdapter.listener;
                if (followUpListener != null)
                {
                    followUpListener.onFollowUpSelect(followUpElement);
                    break;
                }
                break;
            case 2:
                HomeActivity homeActivity = (HomeActivity)owner;
                Throwable throwable = (Throwable)target;
                String title = homeActivity.getString(2131886833);
                UserSession.instance.getClass();
                // The support email body is the user id, a blank line, then the throwable's
                // toString, so the recipient sees who failed and the raw error text.
                String msg = "Google Purchase Failed for user: " + UserSession.getUserId() + "\n\n" + throwable.toString();
                homeActivity.startActivity(ContactSupport.emailIntent(title, msg));
                break;
            case 3:
                // Same as action 2, except that the title string and the email activity come from
                // the plan selection fragment instead of the home activity.
                PlanSelectionFragment planSelectionFragment = (PlanSelectionFragment)owner;
                Throwable throwable2 = (Throwable)target;
                title = planSelectionFragment.getString(2131886833);
                UserSession.instance.getClass();
                msg = "Google Purchase Failed for user: " + UserSession.getUserId() + "\n\n" + throwable2.toString();
                planSelectionFragment.startActivity(ContactSupport.emailIntent(title, msg));
                break;
            default:
                ButtonClickListener buttonClickListener = (ButtonClickListener)owner;
                User user = (User)target;
                // The confirm dialog is dismissed before the progress dialog appears. The progress
                // dialog is stored on the profile fragment, so owner must be a ButtonClickListener
                // whose own owner is a ProfileContentFragment.
                dialog.dismiss();
                ProfileContentFragment profileContentFragment = (ProfileContentFragment)buttonClickListener.owner;
                profileContentFragment.progressDialog = ProgressDialogFactory.createIndeterminated(profileContentFragment.getActivity(), 2131886362, 0, true, false);
                // The delete call takes the numeric user_id as a decimal string.
                String userId = String.valueOf(user.user_id);
                APIHelper.getInstance().deleteUser(userId, new ActionCallback2(buttonClickListener, 8));
                break;
        }
    }

    /**
     * type becomes the action code that onClick switches on.
     */
    public DialogActionListener(int type, Object owner, Object target)
    {
        this.action = type;
        this.owner = owner;
        this.target = target;
    }
}
