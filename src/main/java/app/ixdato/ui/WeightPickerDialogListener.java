/*
 * Reads the two pickers when the weight dialog is confirmed and passes the result to the chart
 * state held by the dialog. A zero weight shows a toast and reports an error to the refresh
 * handler. Any other weight is sent to the API with the current time, and WeightSaveCallback
 * receives that handler for use after the save.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.github.mikephil.charting.charts.LineChart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import weight.ui.WeightSaveCallback;
import weight.ui.WeightUiHelper;
import weight.ui.WeightUiState;
import weight.ui.WeightsRequestCallback;

public final class WeightPickerDialogListener implements DialogInterface.OnClickListener {

    public final NumberPicker decimalPicker;
    public final WeightInputDialogFragment owner;
    public final NumberPicker weightPicker;

    public WeightPickerDialogListener(WeightInputDialogFragment owner, NumberPicker weightPicker, NumberPicker decimalPicker) {
        this.owner = owner;
        this.weightPicker = weightPicker;
        this.decimalPicker = decimalPicker;
    }

    /**
     * User selected a value.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int weight = weightPicker.getValue();
        int decimal = decimalPicker.getValue();
        // Whole units plus tenths, e.g. 72 and 5 give 72.5.
        float value = weight + (decimal / 10.f);
        final WeightUiState listener = owner.weightChart;
        if (listener != null) {
            // The value is zero only when both pickers are at 0.
            boolean isWeightObj = value != 0.f;
            final WeightUiHelper uiHelper = listener.helper;
            final Activity weightSaveCallback = listener.activity;
            final List weightList = listener.history;
            final View weightsRequestCallback = listener.placeholderView;
            final LineChart bmiView = listener.chart;
            final View weightText = listener.bmiView;
            final TextView referenceText = listener.weightText;
            final TextView penultimateText = listener.referenceText;
            final TextView refTextView = listener.penultimateText;
            final Button actionButton = listener.actionButton;

            // Values are passed to WeightsRequestCallback by position. Several local names do not
            // match the field they copy, e.g. weightText holds listener.bmiView and
            // weightSaveCallback holds the activity, so follow the field reads.
            final WeightsRequestCallback handler = new WeightsRequestCallback(uiHelper, weightSaveCallback, weightsRequestCallback, bmiView, weightText, referenceText, penultimateText, refTextView, actionButton);
            if (!isWeightObj) {
                Toast.makeText(weightSaveCallback, R.string.fill_fields, Toast.LENGTH_SHORT).show();
                handler.error("No weight provided", null);
            } else {
                final Calendar calendar = Calendar.getInstance();
                // String.valueOf on the float gives the plain decimal text, e.g. "72.5".
                final String weightString = String.valueOf(value);
                // Locale.US keeps the date digits ASCII whatever the device locale. The same
                // Calendar instant is also handed to the save callback.
                final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                String dateString = format.format(calendar.getTime());
                APIHelper.getInstance().addWeight(dateString, weightString, new WeightSaveCallback(uiHelper, weightSaveCallback, weightString, calendar, weightList, value, handler));
            }
        }

        // This runs in every case, including when weightChart is null or the weight is zero.
        dialog.dismiss();
    }

}
