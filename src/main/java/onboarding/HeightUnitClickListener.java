/*
 * Click handler for the height step with three modes. Mode 0 switches to feet and inches and mode
 * 1 to centimetres, each saving the unit. Any other mode reads the typed height, saves it and
 * advances.
 */
package onboarding;

import android.view.View;

import com.a2t.a2tlib.tools.StringUtils;

import app.prefs.AppPreferences;

public final class HeightUnitClickListener implements View.OnClickListener
{
    public final int mode;

    public final HeightFragment fragment;

    public HeightUnitClickListener(final HeightFragment fragment, final int mode)
    {
        super();

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        switch (this.mode)
        {
            case 0 ->
            {
                fragment.setInchesMode();
                AppPreferences.putString("reg_height_unit_system", "in", false);
            }
            case 1 ->
            {
                fragment.setCentimetersMode();
                AppPreferences.putString("reg_height_unit_system", "cm", false);
            }
            default ->
            {
                int heightVal = fragment.readHeight();
                // The height unit is saved from the active mode only when no weight unit is
                // stored; otherwise the value set from the weight unit is kept.
                if (StringUtils.isEmpty(AppPreferences.getString("reg_weight_unit_system", "")))
                {
                    AppPreferences.putString("reg_height_unit_system", fragment.unitSystem, false);
                }

                // readHeight returns -1 for bad input, in which case continue is disabled and
                // nothing is saved.
                if (heightVal > -1)
                {
                    AppPreferences.putInt(heightVal, "reg_height");
                    fragment.goToNextStep();
                }
                else
                {
                    fragment.setContinueEnabled(false);
                }
            }
        }
    }
}
