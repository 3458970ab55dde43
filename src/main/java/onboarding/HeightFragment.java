/*
 * Registration step for height, entered either as centimetres in one field or as feet and inches
 * in two. The unit lives in unitSystem and the reg_height_unit_system preference. It comes from
 * that preference, from the configured environment unit system, or from a weight unit already
 * stored under reg_weight_unit_system. HeightTextWatcher enables continue while input is in range,
 * and HeightUnitClickListener toggles units and saves the value. The height is stored under
 * reg_height as an integer in whichever unit was active, so centimetres and total inches share one
 * key.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.tools.views.IxdatoLightEditText;

import app.config.EnvironmentConfig;
import app.prefs.AppPreferences;
import app.register.model.RegisterStep;

public class HeightFragment extends RegisterStep
{
    public IxdatoLightEditText centimetersInput;
    public IxdatoLightEditText feetInput;
    public IxdatoLightEditText inchesInput;
    public View weightContainer;
    public View feetInchesContainer;
    public View unitContainer;
    public Button metricButton;
    public Button imperialButton;
    public Button continueButton;

    /**
     * Active unit, "cm" or "in"; it stays null until a mode setter runs, and readHeight needs it
     * set.
     */
    public String unitSystem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.onboarding_height, container, false);
        imperialButton = view.findViewById(R.id.height_imperial_button);
        metricButton = view.findViewById(R.id.height_metric_button);
        weightContainer = view.findViewById(R.id.weight_container);
        continueButton = view.findViewById(R.id.height_continue_button);
        centimetersInput = view.findViewById(R.id.height_centimeters_input);
        feetInput = view.findViewById(R.id.height_feet_input);
        inchesInput = view.findViewById(R.id.height_inches_input);
        feetInchesContainer = view.findViewById(R.id.height_inches_feet_container);
        unitContainer = view.findViewById(R.id.height_unit_container);

        setContinueEnabled(false);

        // Mode 0 validates the centimetre field; mode 1 is shared by the feet and inches fields
        // and reads both.
        HeightTextWatcher cmTextWatcher = new HeightTextWatcher(this, 0);
        HeightTextWatcher feetInchesTextWatcher = new HeightTextWatcher(this, 1);

        centimetersInput.addTextChangedListener(cmTextWatcher);
        feetInput.addTextChangedListener(feetInchesTextWatcher);
        inchesInput.addTextChangedListener(feetInchesTextWatcher);

        // Mode 2 of HeightUnitClickListener reads, stores and advances; the unit buttons only get
        // their listeners later, in onStepExit.
        continueButton.setOnClickListener(new HeightUnitClickListener(this, 2));

        // Runs after the watchers are attached, so text filled in from a stored height passes
        // through HeightTextWatcher and can re-enable continue.
        restore();

        return view;
    }

    public final void setContinueEnabled(boolean on)
    {
        continueButton.setEnabled(on);
    }

    public final void setCentimetersMode()
    {
        unitSystem = "cm";
        // The unit is recorded even before the views exist; the visibility and button changes
        // apply only once all four views are non-null.
        if (feetInchesContainer != null && centimetersInput != null && imperialButton != null && metricButton != null)
        {
            feetInchesContainer.setVisibility(View.GONE);
            centimetersInput.setVisibility(View.VISIBLE);
            imperialButton.setSelected(false);
            metricButton.setSelected(true);
            centimetersInput.setHint(R.string.centimetersLabel);
        }
    }

    public final void setInchesMode()
    {
        unitSystem = "in";
        if (feetInchesContainer != null && centimetersInput != null && imperialButton != null && metricButton != null)
        {
            feetInchesContainer.setVisibility(View.VISIBLE);
            centimetersInput.setVisibility(View.GONE);
            imperialButton.setSelected(true);
            metricButton.setSelected(false);
            centimetersInput.setHint(R.string.feetInchesLabel);
        }
    }

    @Override
    public final String getKey()
    {
        return "height";
    }

    @Override
    public final boolean restore()
    {
        // A stored height unit wins; otherwise the environment setting is mapped, "english" to
        // inches and "metric" to centimetres. An unrecognised stored value leaves the mode
        // unchanged.
        String regUnitSystem = AppPreferences.getString("reg_height_unit_system", null);
        if (StringUtils.isNotEmpty(regUnitSystem))
        {
            if (regUnitSystem.equals("cm"))
                setCentimetersMode();
            else if (regUnitSystem.equals("in"))
                setInchesMode();
        }
        else
        {
            // no height unit stored yet: fall back to the configured unit system
            regUnitSystem = EnvironmentConfig.getInstance().getUnitSystem();
            if (StringUtils.isNotEmpty(regUnitSystem))
            {
                switch (regUnitSystem)
                {
                    case "english":
                        setInchesMode();
                        break;

                    case "metric":
                        setCentimetersMode();
                        break;
                }
            }
        }

        // Only a positive stored height is written back into the fields. The branch compares
        // regUnitSystem with "cm", and every other value, the environment names included, is split
        // into feet and inches.
        final Integer heightValue = (Integer) getValue();
        if (heightValue > 0 && StringUtils.isNotEmpty(regUnitSystem) && centimetersInput != null)
        {
            if (regUnitSystem.equals("cm"))
            {
                centimetersInput.setText(String.valueOf(heightValue));
            }
            else if (feetInput != null && inchesInput != null)
            {
                // Example: a stored 70 becomes 5 feet and 10 inches (70 / 12 = 5, 70 % 12 = 10).
                int feetVal = heightValue / 12;
                int inchesVal = heightValue % 12;
                feetInput.setText(String.valueOf(feetVal));
                inchesInput.setText(String.valueOf(inchesVal));
            }
        }

        return true;
    }

    @Override
    public final void onStepExit()
    {
        // Guards on the view fields so exiting before the view is inflated touches no null views.
        if (imperialButton != null && metricButton != null && weightContainer != null)
        {

            String regUnitSystem = AppPreferences.getString("reg_weight_unit_system", null);
            // The unit buttons are wired while no weight unit is stored.
            if (StringUtils.isEmpty(regUnitSystem))
            {
                // Mode 0 switches to inches and mode 1 to centimetres, each saving the choice
                // under reg_height_unit_system.
                imperialButton.setOnClickListener(new HeightUnitClickListener(this, 0));
                metricButton.setOnClickListener(new HeightUnitClickListener(this, 1));

                regUnitSystem = AppPreferences.getString("reg_height_unit_system", null);
                if (StringUtils.isNotEmpty(regUnitSystem))
                {
                    if (regUnitSystem.equals("cm"))
                        setCentimetersMode();
                    else if (regUnitSystem.equals("in"))
                        setInchesMode();
                }
                else
                {
                    // no height unit stored yet: fall back to the configured unit system
                    regUnitSystem = EnvironmentConfig.getInstance().getUnitSystem();
                    if (StringUtils.isNotEmpty(regUnitSystem))
                    {
                        switch (regUnitSystem)
                        {
                            case "english":
                                setInchesMode();
                                break;

                            case "metric":
                                setCentimetersMode();
                                break;
                        }
                    }
                }
            }
            else
            {  // use the same unit system for height as the one chosen for weight

                // Once a weight unit exists, the weight container is hidden and the height unit is
                // forced to match it ("lb" gives inches, anything else centimetres). Both unit
                // buttons are then disabled.
                weightContainer.setVisibility(View.GONE);
                String weightRegUnitSystem = AppPreferences.getString("reg_weight_unit_system", null);
                if (weightRegUnitSystem.equals("lb"))
                {
                    AppPreferences.putString("reg_height_unit_system", "in", false);
                    setInchesMode();
                }
                else
                {
                    AppPreferences.putString("reg_height_unit_system", "cm", false);
                    setCentimetersMode();
                }

                imperialButton.setEnabled(false);
                metricButton.setEnabled(false);
            }
        }
        // restore runs after either branch, so the fields are refilled in the unit just settled.
        restore();
    }

    @Override
    public final boolean isComplete()
    {
        // Any positive stored height counts as complete; the default 0 does not.
        return ((Integer) getValue()) > 0;
    }

    @Override
    public final Object getValue()
    {
        return AppPreferences.getInt("reg_height", 0);
    }

    /**
     * Returns the height typed in the active unit: the centimetre field parsed directly, or feet
     * times 12 plus inches. Empty or unparsable centimetre input gives -1. In feet and inches mode
     * an empty field counts as 0 and only a parse failure gives -1. Example: 5 and 11 gives 71.
     */
    public final int readHeight()
    {
        String value;
        if (unitSystem.equals("cm"))
        {
            value = centimetersInput.getText().toString();
            if (StringUtils.isNotEmpty(value))
            {
                try
                {
                    return Integer.parseInt(value);
                }
                catch (Exception ex)
                {
                    return -1;
                }
            }

            return -1;
        }

        int feet = 0;
        int inches = 0;

        try
        {
            String feetVal = feetInput.getText().toString();
            String inchesVal = inchesInput.getText().toString();
            feet = StringUtils.isEmpty(feetVal) ? 0 : Integer.parseInt(feetVal);
            inches = StringUtils.isEmpty(inchesVal) ? 0 : Integer.parseInt(inchesVal);
        }
        catch (Exception ex)
        {
            return -1;
        }

        return (feet * 12) + inches;
    }
}
