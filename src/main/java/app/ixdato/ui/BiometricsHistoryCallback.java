/*
 * Turns a biometrics history response into FollowUpElement rows and shows them in a list view
 * through a FollowUpAdapter labelled in mmol/L. Each value becomes the row's weight text and each
 * timestamp is parsed as UTC. Rows are prepended, so the list ends up in reverse response order. A
 * null response or null history still installs an adapter, just with no rows.
 */
package app.ixdato.ui;

import android.widget.ListView;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses.BiometricsHistory;
import com.pelrolor.ixdato.api.APIResponses.BiometricsHistoryElement;
import com.pelrolor.ixdato.api.APIResponses.FollowUpElement;

import app.cards.FollowUpAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public final class BiometricsHistoryCallback extends ArgumentCallback {
    public final PotassiumHistoryFragment fragment;
    public final ListView listView;

    public BiometricsHistoryCallback(PotassiumHistoryFragment fragment, ListView listView) {
        super();
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void done(Object response) {
        BiometricsHistory historyResponse = (BiometricsHistory) response;
        ArrayList<FollowUpElement> fInfo = new ArrayList<>();

        if (historyResponse != null && historyResponse.history != null) {
            for (final BiometricsHistoryElement historyElement : historyResponse.history) {
                FollowUpElement followUpElement = new FollowUpElement();
                followUpElement.weight = String.valueOf(historyElement.value);

                try {
                    // The pattern treats Z as a literal character rather than a zone, so the zone
                    // has to be set to UTC here or the device's own zone would be applied.
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    followUpElement.date = formatter.parse(historyElement.timestamp);
                } catch (ParseException e) {
                    Timber.e(e, "Error al parsear fecha");
                    followUpElement.date = null;
                }

                // Inserting at index 0 reverses the order: a history of a, b, c gives rows c, b,
                // a.
                fInfo.add(0, followUpElement);
            }
        }

        final FollowUpAdapter followUpAdapter = new FollowUpAdapter(
                fragment.getActivity(), fInfo, "mmol/L", false, new EmptyFollowUpListener());

        listView.setAdapter(followUpAdapter);
    }
}
