/*
 * Builds a dialog with two number pickers for a body weight, one for whole units and one for
 * tenths. The range, default value and unit label follow the stored unit system preference, and
 * the starting value comes from the "value" argument. Confirming hands both pickers to
 * WeightPickerDialogListener, which reads them and saves the weight through weightChart.
 */
package app.ixdato.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.a2t.a2tlib.tools.StringUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelrolor.ixdato.R;

import app.prefs.AppPreferences;
import weight.ui.WeightUiState;

/**
 * Weight selection dialog.
 */
public class WeightInputDialogFragment extends DialogFragment {

    /**
     * Read by WeightPickerDialogListener when the user confirms. If it is still null at that
     * point, the picked weight is dropped and the dialog just closes.
     */
    public WeightUiState weightChart;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must contain "value". A value of -1 means there is no earlier weight, and
        // it is replaced below by the unit's default.
        float value = getArguments().getFloat("value");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the layout
        View rowView = inflater.inflate(R.layout.layout_weight_picker, null, false);
        // Set up the number pickers
        final NumberPicker kgs = (NumberPicker) rowView.findViewById(R.id.kilograms);
        final NumberPicker dec = (NumberPicker) rowView.findViewById(R.id.decimals);
        // Blocking descendant focus keeps the pickers' text fields from taking focus, so the
        // keyboard does not open and values are chosen by scrolling.
        kgs.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dec.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Setup unit systems
        TextView unitText = (TextView) rowView.findViewById(R.id.units);

        String unitSystem = AppPreferences.getString("international_unitsystem", null);
        // A missing or empty preference falls back to kilograms, the same as "metric". Any other
        // non-empty value sets no range, no default and no unit label.
        if (StringUtils.isNotEmpty(unitSystem)) {
            if (unitSystem.equals("metric")) {
                // KGs
                kgs.setMaxValue(220);
                kgs.setMinValue(30);
                if (value == -1) value = 80;
                unitText.setText(R.string.kg);

            } else if (unitSystem.equals("english")) {
                // Lbs
                kgs.setMaxValue(300);
                kgs.setMinValue(60);
                if (value == -1) value = 150;
                unitText.setText(R.string.lbs);
            }
        } else {
            // KGs
            kgs.setMaxValue(220);
            kgs.setMinValue(30);
            if (value == -1) value = 80;
            unitText.setText(R.string.kg);
        }
        // Setup decimals
        dec.setMaxValue(9);
        dec.setMinValue(0);

        // Rounds value to tenths, then splits it into whole units and tenths: 72.46 gives 72.5, so 72 and 5.
        double doubleValue = Math.round(value * 10.0) / 10.0;
        double floorV = Math.floor(doubleValue);
        dec.setValue((int) Math.round((doubleValue - floorV) * 10));
        kgs.setValue((int) floorV);

        builder.setView(rowView);

        builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(4));
        // The listener reads the pickers when the button is tapped, not the values set here.
        builder.setPositiveButton(android.R.string.yes, new WeightPickerDialogListener(this, kgs, dec));
        return builder.create();
    }

}
