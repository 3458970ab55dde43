package app.register.model;

import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import com.pelrolor.ixdato.IxdatoApplication;

import app.config.EnvironmentConfig;
import app.prefs.AppPreferences;

/**
 * The registration in progress, shared by its steps: the pager that shows them (set by the
 * onboarding and the register screen before their adapter is attached; the steps move through it)
 * and the answers the steps keep in the "reg_*" preferences.
 */
public final class RegisterFlow {
    public static final RegisterFlow instance = new RegisterFlow();

    public ViewPager pager;

    /**
     * The answers gathered so far, as they are sent with the new account. Values not given yet are
     * null (age 0). The unit system is "english" when the weight or height step chose pounds or
     * inches, "metric" for kilograms or centimetres, and the configured one otherwise.
     */
    public RegisterData getData() {
        String weightUnit = AppPreferences.getString("reg_weight_unit_system", null);
        String heightUnit = AppPreferences.getString("reg_height_unit_system", null);
        String unitSystem;
        if ("lb".equals(weightUnit) || "in".equals(heightUnit)) {
            unitSystem = "english";
        } else if ("kg".equals(weightUnit) || "cm".equals(heightUnit)) {
            unitSystem = "metric";
        } else {
            unitSystem = EnvironmentConfig.getInstance().getUnitSystem();
        }

        float weight = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).getFloat("reg_weight", 0);
        int height = AppPreferences.getInt("reg_height", 0);
        int objective = AppPreferences.getInt("reg_objective", -1);

        return new RegisterData(unitSystem,
                AppPreferences.getString("reg_gender", null),
                AppPreferences.getInt("reg_age", 0),
                weight > 0 ? String.valueOf(weight) : null,
                height > 0 ? String.valueOf(height) : null,
                objective > -1 ? String.valueOf(objective) : null,
                AppPreferences.getString("reg_email_marketing_consented", "0"));
    }
}
