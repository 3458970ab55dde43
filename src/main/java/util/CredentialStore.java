package util;

import app.prefs.AppPreferences;

/**
 * Reads the saved login credentials (e-mail and password, or the Google id and token), which the
 * login and register callbacks keep in the default shared preferences.
 */
public final class CredentialStore {

    private CredentialStore() {
    }

    /**
     * Returns the stored value, or "" when none is stored.
     */
    public static String getString(String key) {
        return AppPreferences.getString(key, "");
    }
}
