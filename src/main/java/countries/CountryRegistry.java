package countries;

import java.util.Locale;

import app.config.EnvironmentConfig;

/**
 * The countries the service is offered in (EnvironmentConfig.countries) and the one the app falls
 * back to when the device's country is not among them.
 */
public final class CountryRegistry {

    /** One country of the service, by its lower-case code. */
    public static final class Country {
        public final String code;

        public Country(String code) {
            this.code = code;
        }
    }

    private static CountryRegistry instance;

    /** Great Britain, whose English texts are shown when no supported country is known. */
    private final Country defaultCountry = new Country("gb");

    public static synchronized CountryRegistry getInstance() {
        if (instance == null) {
            instance = new CountryRegistry();
        }
        return instance;
    }

    /**
     * Whether the service is offered in the country of this code, in any letter case; null is not
     * supported.
     */
    public boolean isSupported(String code) {
        return code != null && EnvironmentConfig.countries.contains(code.toLowerCase(Locale.ROOT));
    }

    public Country getDefault() {
        return defaultCountry;
    }
}
