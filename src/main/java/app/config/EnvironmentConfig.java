package app.config;

import android.net.Uri;
import android.util.Pair;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.prefs.AppPreferences;

/**
 * The backend environment the app talks to and the country it runs for.
 * The server's base URL (API and web pages) and the premium web area's URL come from the Java
 * system properties "ixdato.baseUrl" and "ixdato.webUrl", so that runs and tests can point the
 * app at a server of their choice.
 */
public final class EnvironmentConfig {
    private static final String DEFAULT_BASE_URL = "https://api.ixdato.example";
    private static final String DEFAULT_WEB_URL = "https://web.ixdato.example";

    /**
     * The languages offered on the entry screen: the country code passed on a pick and the
     * label's string resource. LanguageItemClickListener picks the language code by position, so
     * the order is es-ES, es-MX, ca-ES, pt-BR, en-GB, ro-RO.
     */
    public static final ArrayList<Pair<String, Integer>> languages = new ArrayList<>();
    /** The premium web area of each environment. */
    public static final HashMap<String, String> urls = new HashMap<>();
    /** Where each environment's profile and meal photos are uploaded. */
    public static final HashMap<String, String> uploadBuckets = new HashMap<>();
    /** Paths, under the base URL, of each country's privacy policy and terms of use. */
    public static final HashMap<String, String> privacyUrls = new HashMap<>();
    public static final HashMap<String, String> termsUrls = new HashMap<>();
    /**
     * Values worked out for one country, keyed by its code; a change of country drops the entry of
     * the new country so that it is worked out afresh.
     */
    public static final HashMap<String, Object> cache = new HashMap<>();

    /** The countries the service is offered in. */
    public static final List<String> countries = Arrays.asList("es", "mx", "br", "pt", "ro", "gb", "ar", "cl");

    static {
        languages.add(Pair.create("es", R.string.language_es_es));
        languages.add(Pair.create("mx", R.string.language_es_mx));
        languages.add(Pair.create("es", R.string.language_ca_es));
        languages.add(Pair.create("br", R.string.language_pt_br));
        languages.add(Pair.create("gb", R.string.language_en_gb));
        languages.add(Pair.create("ro", R.string.language_ro_ro));
        for (String country : countries) {
            privacyUrls.put(country, "/webview/privacy/" + country);
            termsUrls.put(country, "/webview/terms/" + country);
        }
    }

    private static EnvironmentConfig instance;

    /** Key of this environment in urls and uploadBuckets. */
    public final String environment = "production";
    /** Shown and used as a suffix of the chat channel ids. */
    public final String environmentName = "Production";
    /**
     * The country code the app runs for (lower case, e.g. "es"), set at startup from the device
     * or the stored choice.
     */
    public String countryCode;

    private EnvironmentConfig() {
        urls.put(environment, getWebUrl());
        uploadBuckets.put(environment, "ixdato-images");
    }

    public static synchronized EnvironmentConfig getInstance() {
        if (instance == null) {
            instance = new EnvironmentConfig();
        }
        return instance;
    }

    public String getBaseUrl() {
        return System.getProperty("ixdato.baseUrl", DEFAULT_BASE_URL);
    }

    public String getWebUrl() {
        return System.getProperty("ixdato.webUrl", DEFAULT_WEB_URL);
    }

    /** Whether the host is that of the app's API or web server, whose pages open in the app. */
    public boolean isServerHost(String host) {
        return host != null && (host.equalsIgnoreCase(Uri.parse(getBaseUrl()).getHost())
                || host.equalsIgnoreCase(Uri.parse(getWebUrl()).getHost()));
    }

    /**
     * The country's default unit system: "english" (pounds, inches) in Great Britain, "metric"
     * elsewhere.
     */
    public String getUnitSystem() {
        return "gb".equalsIgnoreCase(countryCode) || "uk".equalsIgnoreCase(countryCode) ? "english" : "metric";
    }

    /**
     * The weight unit of the user's saved unit system, or of the country's where none is saved: "lb" or "kg".
     */
    public static String getWeightUnit() {
        String unitSystem = AppPreferences.getString("international_unitsystem", null);
        if (StringUtils.isEmpty(unitSystem)) {
            unitSystem = getInstance().getUnitSystem();
        }
        return "english".equals(unitSystem) ? "lb" : "kg";
    }
}
