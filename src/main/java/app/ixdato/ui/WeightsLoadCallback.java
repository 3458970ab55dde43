/*
 * Receives the loaded weights and binds them to the history ListView through a FollowUpAdapter.
 * The adapter gets a WeightActionListener that shares the same list, so marking or deleting a row
 * changes what is shown. A failure is only logged, and the list stays without an adapter.
 */
package app.ixdato.ui;

import android.widget.ListView;

import com.a2t.a2tlib.tools.ArgumentCallback;

import java.util.List;

import app.cards.FollowUpAdapter;
import timber.log.Timber;

public final class WeightsLoadCallback extends ArgumentCallback {

    public final ListView listView;
    public final WeightHistoryFragment fragment;

    public WeightsLoadCallback(WeightHistoryFragment fragment, ListView listView) {
        super();
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void done(Object _weights) {
        final List weights = (List)_weights;
        // The weights list goes to both the adapter and the listener as one object, which is what
        // lets the callbacks' in-place edits show up after notifyDataSetChanged.
        FollowUpAdapter adapter = new FollowUpAdapter(fragment.getActivity(), weights, null, Boolean.TRUE, new WeightActionListener(this, weights));
        listView.setAdapter(adapter);
    }

    @Override
    public final void error(String errorType, Throwable throwable) {
        Timber.e(throwable, "Error loading diets - message");
    }
}
