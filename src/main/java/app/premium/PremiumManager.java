package app.premium;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config.EnvironmentConfig;
import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Answers what the signed-in user may use: whether the device is online, the data consent an EU
 * user owes ("eu_user"), whether the plan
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
     * True while the device has a network connection (Home shows its offline banner otherwise).
     */
    public static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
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
