/*
 * A registration step for body weight. onCreateView binds the field and the unit buttons, starts
 * with continue disabled, attaches a MultiTextWatcher and the continue WeightClickListener, and
 * restores any saved value. The weight is read from "reg_weight" in the default SharedPreferences,
 * and isComplete is true only when it is above zero. onStepExit settles the unit. A stored height
 * unit or readOnly hides the unit choice, and a height unit also forces the matching weight unit
 * and disables the buttons. Otherwise the buttons get their listeners, and the selection follows
 * the stored weight unit or the configured unit system.
 */
package onboarding;

import app.ixdato.ui.MultiTextWatcher;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.tools.views.IxdatoLightEditText;

import app.config.EnvironmentConfig;
import app.prefs.AppPreferences;
import app.register.model.RegisterStep;

/**
 * Paso del registro en el que se introduce el peso.
 */

public class WeightFragment extends RegisterStep {

    public IxdatoLightEditText weightField;
    public View unitGroup;
    public Button imperialButton;
    public Button metricButton;
    public Button continueButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight, container, false);

        imperialButton = view.findViewById(R.id.imperial_button);
        metricButton = view.findViewById(R.id.metric_button);
        unitGroup = view.findViewById(R.id.unit_group);

        continueButton = view.findViewById(R.id.continue_button);
        weightField = view.findViewById(R.id.weight_field);

        setContinueEnabled(false);
        weightField.addTextChangedListener(new MultiTextWatcher(this, 5));

        continueButton.setOnClickListener(new WeightClickListener(this, 2));

        // restore needs weightField bound, so it runs after the lookups; it fills the field with
        // any positive saved weight.
        restore();
        return view;
    }

    @Override
    public boolean isComplete() {
        // getValue returns a boxed Float that the cast unboxes; 0, the default when nothing is
        // saved, counts as incomplete.
        return (float) getValue() > 0;
    }

    public void setContinueEnabled(boolean enabled) {
        continueButton.setEnabled(enabled);
    }

    @Override
    public String getKey() {
        return "weight";
    }

    @Override
    public Object getValue() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance);

        // Returns 0 when no weight is saved under this key.
        return settings.getFloat("reg_weight", 0);
    }

    @Override
    public boolean restore() {
        // String.valueOf turns a saved 72.5 into "72.5". A zero or negative value leaves the field
        // untouched, and the method returns true in every case.
        float savedValue =  (float)getValue();
        if (savedValue > 0 && weightField != null)
            weightField.setText(String.valueOf(savedValue));
        return true;
    }

    @Override
    public void onStepExit() {

        // onStepExit can run before onCreateView, when these views are still null.
        if( imperialButton != null && metricButton != null && unitGroup != null ) {

            String heightUnitSys = AppPreferences.getString("reg_height_unit_system", null);
            // A height unit or readOnly hides the unit choice. With readOnly and no height unit,
            // nothing is forced and no listener is attached here.
            if( !StringUtils.isEmpty( heightUnitSys ) || readOnly ){
                unitGroup.setVisibility(View.GONE);
                // si la altura tiene una preferencia asociada, entonces el peso debe seguir el mismo camino forzosamente
                heightUnitSys = AppPreferences.getString("reg_height_unit_system", null);
                if( StringUtils.isNotEmpty( heightUnitSys ) ){
                    // Only "in" maps to pounds; any other non-empty height unit forces kilograms.
                    if( heightUnitSys.equals("in") ){
                        AppPreferences.putString("reg_weight_unit_system", "lb", false);
                        imperialButton.setSelected(true);
                        metricButton.setSelected(false);
                        weightField.setHint( R.string.weight_with_units_english );
                    }else{
                        AppPreferences.putString("reg_weight_unit_system", "kg", false);
                        imperialButton.setSelected(false);
                        metricButton.setSelected(true);
                        weightField.setHint( R.string.weight_with_units_metric );
                    }

                    // Disabling both buttons keeps the forced unit from being changed by a tap.
                    imperialButton.setEnabled(false);
                    metricButton.setEnabled(false);
                }

            }else{

                // The unit listeners are attached only on this path, so the user can switch units
                // only when the height leaves the unit free and the step is not readOnly.
                imperialButton.setOnClickListener(new WeightClickListener(this, 0));
                metricButton.setOnClickListener(new WeightClickListener(this, 1));
                String unit = AppPreferences.getString("reg_weight_unit_system", null);

                // A stored weight unit takes precedence over the config; a value other than "kg"
                // or "lb" changes nothing.
                if( StringUtils.isNotEmpty( unit )){
                    if( unit.equals("kg") ){
                        metricButton.setSelected(true);
                        imperialButton.setSelected(false);
                        weightField.setHint(R.string.weight_with_units_metric);
                    }else if( unit.equals("lb") ){
                        metricButton.setSelected(false);
                        imperialButton.setSelected(true);
                        weightField.setHint(R.string.weight_with_units_english);
                    }
                }else{ // sistema de unidades por defecto de la configuración
                    EnvironmentConfig settingsManager = EnvironmentConfig.getInstance();
                    String unitSystem = settingsManager.getUnitSystem();

                    // An empty config value, or a unit system other than "english" or "metric",
                    // leaves both buttons as they were.
                    if( StringUtils.isNotEmpty(unitSystem) ) {
                        switch (unitSystem) {
                            case "english":
                                imperialButton.setSelected(true);
                                metricButton.setSelected(false);
                                weightField.setHint(R.string.weight_with_units_english);
                                break;
                            case "metric":
                                imperialButton.setSelected(false);
                                metricButton.setSelected(true);
                                weightField.setHint(R.string.weight_with_units_metric);
                                break;
                        }
                    }
                }
            }
        }
        // Runs whether or not the views were bound, so a saved weight is refilled whenever
        // weightField exists.
        restore();
    }

}
