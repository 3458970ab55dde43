/*
 * Turns a biometrics history response into follow-up entries and hands them to
 * WeightUiHelper.updateUI2 under the "potassium" reference. Each element's numeric value becomes a
 * weight string and its timestamp a UTC Date. The list is built in reverse of the response order
 * and is passed on even when empty, so the views are refreshed for a missing or empty response
 * too.
 */
package weight.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;
import com.github.mikephil.charting.charts.LineChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public final class HistoryLoadCallback extends ArgumentCallback {
    public final Activity activity;
    public final Button button;
    public final LineChart chart;
    public final WeightUiHelper helper;
    public final View placeholderView;
    public final View view;
    public final TextView weightText;
    
    public HistoryLoadCallback(WeightUiHelper helper, Activity activity, View view, LineChart chart, View placeholderView, TextView weightText, Button button) {
        super();
        this.helper = helper;
        this.activity = activity;
        this.view = view;
        this.chart = chart;
        this.placeholderView = placeholderView;
        this.weightText = weightText;
        this.button = button;
    }
    
    @Override
    public final void done(Object data) {
        APIResponses.BiometricsHistory history = (APIResponses.BiometricsHistory)data;
        ArrayList myHistory = new ArrayList();
        
        if (history != null && history.history != null) {
            for (APIResponses.BiometricsHistoryElement element : history.history) {
                APIResponses.FollowUpElement followUpElement = new APIResponses.FollowUpElement();
                followUpElement.weight = String.valueOf(element.value);
                
                try {
                    // 'T' and 'Z' are quoted literals, so the trailing Z is matched as text and
                    // UTC comes from setTimeZone; a stamp with fractional seconds or a numeric
                    // offset fails to parse.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    followUpElement.date = sdf.parse(element.timestamp);
                } catch (ParseException e) {
                    Timber.e(e, "Error al parsear fecha");
                    // An unparsable stamp still yields an entry, just with a null date.
                    followUpElement.date = null;
                }
                
                // Inserting at index 0 reverses the order: response elements A, B, C end up as C,
                // B, A, so the response's first element becomes the last, which updateUI2 reads as
                // the current value.
                myHistory.add(0, followUpElement);
            }
        }
        
        // With "potassium", updateUI2 takes its non-weight branches: weightText gets the last
        // value plus mmol/L, or "-" if the list is empty, and button gets the potassium color and
        // the gender listener; the null arguments skip the achievement, picker and tag steps.
        WeightUiHelper.updateUI2(helper, activity, "potassium", myHistory, null, this.view, 
                this.chart, this.placeholderView, null, this.weightText, null, this.button, null);
    }
}
