package app.analytics;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * The device's own locale (the system setting, not the app's), as the country the app starts
 * for.
 */
public final class DeviceLocale {
    private DeviceLocale() {
    }

    /**
     * The region of the device's first system locale in lower case (e.g. "es"), or "" when it has
     * none.
     */
    public static String getCountry() {
        Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        return locale == null ? "" : locale.getCountry().toLowerCase(Locale.ROOT);
    }
}
