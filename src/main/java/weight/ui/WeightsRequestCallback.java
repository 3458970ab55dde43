/*
 * First step of the weight reload. When signalled done, as WeightSaveCallback does after an
 * upload, it requests all weights and passes its views to a new WeightsLoadCallback.
 */
package weight.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.api.APIHelper;
import com.github.mikephil.charting.charts.LineChart;

public final class WeightsRequestCallback extends SimpleCallback {
    public final Activity activity;
    public final View view;
    public final LineChart chart;
    public final View placeholderView;
    public final Button button;
    public final TextView weightText;
    public final TextView referenceText;
    public final TextView summaryText;
    public final WeightUiHelper helper;
    
    public WeightsRequestCallback(WeightUiHelper helper, Activity activity, View view, LineChart chart, View placeholderView, TextView weightText, TextView referenceText, TextView summaryText, Button button) {
        super();
        this.helper = helper;
        this.activity = activity;
        this.view = view;
        this.chart = chart;
        this.placeholderView = placeholderView;
        this.weightText = weightText;
        this.referenceText = referenceText;
        this.summaryText = summaryText;
        this.button = button;
    }
    
    @Override
    public final void done() {
        // The holder argument is null here, so this chain carries no TaggedWrapper; the same views
        // are carried unchanged to the load step.
        APIHelper.getInstance().getWeights(new WeightsLoadCallback(helper, activity, this.view, this.chart, this.placeholderView, this.weightText, this.referenceText, this.summaryText, this.button, null));
    }
}
