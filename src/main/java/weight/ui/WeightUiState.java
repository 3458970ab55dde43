/*
 * An immutable holder of the weight card's helper, activity, history and views.
 * WeightPickerClickListener builds it and stores it on the weight dialog's weightChart field,
 * giving the dialog access to the card it was opened from.
 */
package weight.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

public final class WeightUiState {
    public final WeightUiHelper helper;
    public final LineChart chart;
    public final TextView weightText;
    public final TextView referenceText;
    public final TextView penultimateText;
    public final Button actionButton;
    public final Activity activity;
    public final List history;
    public final View placeholderView;
    public final View bmiView;
    
    /**
     * Arguments are stored as given; the references are shared with the caller, not copied, so
     * later changes to the history list are visible through this object.
     */
    public WeightUiState(WeightUiHelper helper, Activity activity, List history, View placeholderView, LineChart chart, View bmiView, TextView weightText, TextView referenceText, TextView penultimateText, Button actionButton) {
        this.helper = helper;
        this.activity = activity;
        this.history = history;
        this.placeholderView = placeholderView;
        this.chart = chart;
        this.bmiView = bmiView;
        this.weightText = weightText;
        this.referenceText = referenceText;
        this.penultimateText = penultimateText;
        this.actionButton = actionButton;
    }
}
