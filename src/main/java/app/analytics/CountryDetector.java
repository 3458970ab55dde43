package app.analytics;

import app.prefs.AppPreferences;

import java.util.Locale;

/**
 * Works out the user's country on first start: the device's region when it has one, otherwise
 * the device language's code. The sources and the result stay readable for the analytics
 * profile and the country-detection error report, and the method and result are stored as
 * "detection_method" and "initial_country".
 */
public final class CountryDetector {
    /** The device region (lower case), or "" when the device has none. */
    public static String deviceCountry;
    /** The device language code (lower case). */
    public static String languageCountry;
    /** The detected country: deviceCountry, or languageCountry when the region is missing. */
    public static String finalCountry;

    private CountryDetector() {
    }

    public static String detectCountry() {
        Locale locale = Locale.getDefault();
        deviceCountry = locale.getCountry().toLowerCase(Locale.ROOT);
        languageCountry = locale.getLanguage().toLowerCase(Locale.ROOT);
        String method;
        if (!deviceCountry.isEmpty()) {
            finalCountry = deviceCountry;
            method = "device";
        } else {
            finalCountry = languageCountry;
            method = "language";
        }
        AppPreferences.putString("detection_method", method, false);
        AppPreferences.putString("initial_country", finalCountry, false);
        return finalCountry;
    }
}
