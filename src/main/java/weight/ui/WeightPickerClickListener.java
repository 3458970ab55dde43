/*
 * Opens the weight input dialog when the weight card is tapped. The dialog is preset with the last
 * recorded weight and given a WeightUiState built from the views this listener captured. It is
 * then added under a tag through the HomeActivity fragment manager.
 */
package weight.ui;

import app.ixdato.ui.WeightInputDialogFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.home.HomeActivity;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

public final class WeightPickerClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Button pickButton;
    public final View bmiView;
    public final View view;
    public final TextView degreeText;
    public final LineChart chart;
    public final TextView summaryText;
    public final TextView noteText;
    public final WeightUiHelper helper;
    public final APIResponses.FollowUpElement element;
    public final List history;
    
    /**
     * updateUI2 passes its views in this order, so view_answer_item is the view it toggles by
     * achievement, chart the line chart, bmiView its placeholder view, degreeText the picker text,
     * summaryText the reference text, noteText the weight text and pickButton the card.
     */
    public WeightPickerClickListener(WeightUiHelper helper, APIResponses.FollowUpElement element, Activity activity, List history, final View view_answer_item, final LineChart chart, View bmiView, final TextView degreeText, TextView summaryText, final TextView noteText, Button pickButton) {
        this.helper = helper;
        this.element = element;
        this.activity = activity;
        this.history = history;
        this.view = view_answer_item;
        this.chart = chart;
        this.bmiView = bmiView;
        this.degreeText = degreeText;
        this.summaryText = summaryText;
        this.noteText = noteText;
        this.pickButton = pickButton;
    }
    
    @Override
    public final void onClick(View view) {
        // Without any recorded weight there is no last entry to preset the picker with
        float weight = this.element != null ? WeightUiHelper.parseWeight(this.element.weight) : 0.0f;
        Activity activity = this.activity;
        WeightInputDialogFragment dialog = new WeightInputDialogFragment();
        Bundle bundle = new Bundle();
        // The preset goes under key "value"; a weight string such as "72,5" arrives as 72.5 and an
        // unparsable one as 0.0.
        bundle.putFloat("value", weight);
        dialog.setArguments(bundle);
        // WeightUiState's parameter order differs from this constructor's: the captured view
        // becomes placeholderView, degreeText becomes weightText, summaryText becomes
        // referenceText, noteText becomes penultimateText and pickButton becomes actionButton.
        dialog.weightChart = new WeightUiState(this.helper, this.activity, this.history, this.view, this.chart, this.bmiView, this.degreeText, this.summaryText, this.noteText, this.pickButton);
        try {
            // An activity that is not a HomeActivity throws ClassCastException here, which the
            // catch below does not handle.
            final FragmentManager manager = ((HomeActivity)activity).getSupportFragmentManager();
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(dialog, "weight_picker");
            // commitAllowingStateLoss does not throw after the activity's state is saved, at the
            // cost that the added dialog may be dropped when state is restored.
            transaction.commitAllowingStateLoss();
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
