package actions;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.a2t.a2tlib.tools.security.Permissions;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.User;

import app.base.DietCache;
import app.ixdato.ui.ButtonClickListener;
import app.ixdato.ui.MultiActionCallback;
import app.profile.ProfileContentFragment;

/**
 * Clicks on the profile screen's own rows; kind picks the row. 15 is the change-photo button
 * (target the activity): the camera permission is checked and MultiActionCallback kind 7 takes
 * the photo. Any other kind is the delete-account row (target the User): a warning dialog whose
 * delete button hands over to ButtonClickListener for the final confirmation.
 */
public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileContentFragment fragment;
    public final Object target;

    public TaggedClickListener(int kind, ProfileContentFragment fragment, Object target) {
        this.kind = kind;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 15: {
                Activity activity = (Activity) this.target;
                // Kept in the shared slot so that the permission result (request code 1) can
                // resume the photo once the user grants the camera.
                DietCache.pendingCallback = new MultiActionCallback(7, this.fragment, activity);
                Permissions.checkPermission(1, Manifest.permission.CAMERA, activity, DietCache.pendingCallback);
                return;
            }
            default: {
                User user = (User) this.target;
                AlertDialog dialog = new AlertDialog.Builder(this.fragment.requireContext())
                        .setTitle(R.string.delete_account_title)
                        .setMessage(R.string.delete_account_warning)
                        .setPositiveButton(R.string.delete_account, null)
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ButtonClickListener(this.fragment, dialog, user, 2));
            }
        }
    }
}
