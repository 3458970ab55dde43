package app.premium;

import android.content.Context;

import app.config.EnvironmentConfig;
import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Answers what the signed-in user may use: the premium flag the server sent at login or after a
 * purchase ("is_premium_0"), the data consent an EU user owes ("eu_user"), whether the plan
 * still has to be chosen, and which countries the service is offered in.
 */
public final class PremiumManager {
    private static final PremiumManager INSTANCE = new PremiumManager();

    /** Holders of the screens that show premium state (e.g. the home tabs). */
    public final ArrayList listeners = new ArrayList();

    private PremiumManager() {
    }

    public static PremiumManager getInstance() {
        return INSTANCE;
    }

    /**
     * True only when the server reported the user as premium.
     */
    public static boolean isPremium(Context context) {
        return AppPreferences.getBoolean("is_premium_0", false);
    }

    /**
     * EU users must accept the data conditions before using the app.
     */
    public static boolean needsConsent(Context context) {
        return AppPreferences.getBoolean("eu_user", false);
    }

    /**
     * The home and recipes tabs are shown unless the user still has to choose a plan.
     */
    public boolean shouldShowMainFragment(Context context) {
        return !AppPreferences.getBoolean("user_has_to_select_plan", false);
    }

    public boolean isValidCountry(String country) {
        return country != null && EnvironmentConfig.countries.contains(country.toLowerCase(Locale.ROOT));
    }

    /**
     * The country used when the stored one is not offered.
     */
    public String getDefaultCountry() {
        return "gb";
    }

    /**
     * The locale of the device's store, used for the country when the device reports none.
     */
    public Locale getStoreLocale() {
        return Locale.getDefault();
    }
}
