/*
 * Turns the two actions on a weight history row into API calls. Opening a row marks that weight as
 * the reference, and selecting a row deletes it. Each action first shows a progress dialog and
 * hands it to the callback, which dismisses it when the call ends.
 */
package app.ixdato.ui;

import android.app.ProgressDialog;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.List;

import app.cards.FollowUpListener;

public final class WeightActionListener implements FollowUpListener {

    public final WeightsLoadCallback fragment;
    /**
     * This is the same list the adapter displays, so the callbacks can change it in place and then
     * notify the adapter.
     */
    public final List elements;

    public WeightActionListener(WeightsLoadCallback fragment, List elements) {
        this.fragment = fragment;
        this.elements = elements;
    }

    @Override
    public final void onFollowUpOpen(APIResponses.FollowUpElement element) {
        ProgressDialog dialog = ProgressDialogFactory.createIndeterminated(fragment.fragment.getActivity(), R.string.please_wait, 0, true, false);
        // The id string is parsed to an int here, while deletion sends it as a string. A
        // non-numeric id throws NumberFormatException before any request is made.
        APIHelper.getInstance().markWeightAsReference(Integer.parseInt(element.id), new MarkReferenceCallback(this, element, dialog));
    }

    @Override
    public final void onFollowUpSelect(APIResponses.FollowUpElement element) {
        ProgressDialog dialog = ProgressDialogFactory.createIndeterminated(fragment.fragment.getActivity(), R.string.please_wait, 0, true, false);
        APIHelper.getInstance().deleteWeight(element.id, new DeleteWeightCallback(this, element, dialog));
    }
}
