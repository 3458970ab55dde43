/*
 * A click handler for WeightFragment with three actions. Action 0 selects the imperial button and
 * stores "lb" as the weight unit. Action 1 selects the metric button and stores "kg". Any other
 * value saves the typed weight, records the unit only when no height unit is stored, then moves
 * the registration to the next step.
 */
package onboarding;

import android.view.View;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;
import app.prefs.AppPreferences;

/**
 * Gestiona los clics del paso del peso.
 */
public final class WeightClickListener implements View.OnClickListener {

    public final WeightFragment fragment;

    public final int action;

    public WeightClickListener(WeightFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WeightFragment fragment;
        switch (this.action) {
            // Both unit actions update the buttons, the hint and the stored unit together, so the
            // three stay in step.
            case 0:
                fragment = this.fragment;
                fragment.imperialButton.setSelected(true);
                fragment.metricButton.setSelected(false);
                fragment.weightField.setHint(R.string.weight_with_units_english);
                AppPreferences.putString("reg_weight_unit_system", "lb", false);
                break;
            case 1:
                fragment = this.fragment;
                fragment.imperialButton.setSelected(false);
                fragment.metricButton.setSelected(true);
                fragment.weightField.setHint(R.string.weight_with_units_metric);
                AppPreferences.putString("reg_weight_unit_system", "kg", false);
                break;
            default:
                fragment = this.fragment;
                // The field must hold text that Float.parseFloat accepts; for example, "72.5" is
                // saved as 72.5.
                float weight = Float.parseFloat(fragment.weightField.getText().toString());

                AppPreferences.setWeight(weight);

                // The empty default means a missing height unit and a stored empty string both
                // take the isEmpty branch below.
                String _height_units = AppPreferences.getString("reg_height_unit_system", "");

                // When height has a unit, onStepExit has already forced the weight unit. Only
                // without one is the selected button's unit recorded.
                if( StringUtils.isEmpty(_height_units) ){
                    // When unitSystem is forced, do not set unit preference
                    String _unit_units = fragment.imperialButton.isSelected() ? "lb" : "kg";
                    AppPreferences.putString("reg_weight_unit_system", _unit_units, false);
                }

                // Called only after the weight and, where it applies, the unit preference have
                // been written.
                fragment.goToNextStep();
                break;
        }
    }

}
