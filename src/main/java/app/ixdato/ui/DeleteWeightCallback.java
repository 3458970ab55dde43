/*
 * Finishes a weight deletion. On success it drops the entry from the list that
 * WeightActionListener shares with the on-screen adapter, redraws the list, closes the progress
 * dialog and refreshes the session user. On failure it closes the dialog and shows a toast.
 */
package app.ixdato.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;

import app.base.UserSession;
import app.home2.HomeTabController;
import app.cards.FollowUpAdapter;

/**
 * Callback for deleting a weight entry
 */
public final class DeleteWeightCallback extends SimpleCallback {

    public final WeightActionListener listener;
    public final APIResponses.FollowUpElement element;
    public final ProgressDialog dialog;

    public DeleteWeightCallback(WeightActionListener listener, APIResponses.FollowUpElement element, ProgressDialog dialog) {
        this.listener = listener;
        this.element = element;
        this.dialog = dialog;
    }

    @Override
    public final void done() {
        // listener.elements is the same list object the FollowUpAdapter was built with. Removing
        // the entry here and then notifying the adapter changes what the ListView shows.
        listener.elements.remove(element);
        ((FollowUpAdapter)listener.fragment.listView.getAdapter()).notifyDataSetChanged();
        ProgressDialogFactory.dismiss(dialog);
        // These getClass() calls only dereference the singletons, so a null instance throws
        // NullPointerException before the user refresh runs.
        HomeTabController.instance.getClass();
        UserSession.instance.getClass();
        UserSession.refreshUser();
    }

    /**
     * Dismisses the dialog and shows an error message
     */
    @Override
    public final void error(String errorType, Throwable throwable) {
        ProgressDialogFactory.dismiss(dialog);
        Toast.makeText(listener.fragment.fragment.getActivity(), R.string.update_weight_ko, Toast.LENGTH_LONG).show();
        super.error(errorType, throwable);
    }

}
