package listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.base.UserSession;
import app.ixdato.ui.ActionCallback2;

import com.pelrolor.ixdato.api.APIHelper;

/**
 * OK button of the profile's name dialog (kind 2): the edited text is sent as the user's new
 * name, and the dialog closes once the user has been refreshed.
 */
public final class SaveTextListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final int kind;

    public SaveTextListener(EditText editText, int kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The profile shows first and last name joined by a space, so the text is split back at
        // its first space: "Ana María López" gives "Ana" and "María López".
        String name = this.editText.getText().toString().trim();
        int space = name.indexOf(' ');
        String firstName = space < 0 ? name : name.substring(0, space);
        String lastName = space < 0 ? "" : name.substring(space + 1).trim();
        APIHelper.getInstance().updateName(UserSession.getUserId(), firstName, lastName, new ActionCallback2(dialog, 7));
    }
}
