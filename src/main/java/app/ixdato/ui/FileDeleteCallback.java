/*
 * Finishes a file deletion started elsewhere. On success it removes the file from the list shared
 * through FileListState, refreshes the list adapter, closes the progress dialog and refreshes the
 * session user. On failure it closes the dialog and shows a toast before the base error handling
 * runs.
 */
package app.ixdato.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.api.APIResponses;

import app.base.UserSession;
import app.cards.FileListAdapter;

public final class FileDeleteCallback extends SimpleCallback {
    public final FileListState owner;
    public final APIResponses.FileElement file;
    public final ProgressDialog dialog;

    public FileDeleteCallback(FileListState fileListState, APIResponses.FileElement fileElement, ProgressDialog progressDialog) {
        owner = fileListState;
        file = fileElement;
        dialog = progressDialog;
    }

    @Override
    public final void done() {
        owner.files.remove(file);
        ((FileListAdapter) owner.holder.fragment.listView.getAdapter()).notifyDataSetChanged();
        ProgressDialogFactory.dismiss(dialog);
        UserSession.refreshUser();
    }

    @Override
    public final void error(String str, Throwable th) {
        ProgressDialogFactory.dismiss(dialog);
        Toast.makeText(owner.holder.fragment.getActivity(), 2131886233, 1).show();
        // The dialog is closed and the toast shown before delegating, so the base handler runs
        // with no progress dialog on screen.
        super.error(str, th);
    }
}
