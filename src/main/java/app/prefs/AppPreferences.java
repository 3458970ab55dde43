package app.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelrolor.ixdato.IxdatoApplication;

/**
 * The app's settings and session flags, kept in the default SharedPreferences of
 * IxdatoApplication.instance (the same file that other classes read and clear directly, e.g. the
 * float "reg_weight" and the logout's clear()). Values keep their type: reading a key under
 * another type than it was written with throws ClassCastException.
 */
public final class AppPreferences {
    private AppPreferences() {
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    /**
     * commit true writes synchronously before returning; false writes in the background.
     */
    public static void putString(String key, String value, boolean commit) {
        SharedPreferences.Editor editor = preferences().edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void setString(String key, String value, boolean commit) {
        putString(key, value, commit);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    /**
     * The value comes first, then the key.
     */
    public static void putInt(int value, String key) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void setInt(int value, String key) {
        putInt(value, key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * The registration weight, stored as the float "reg_weight".
     */
    public static void setWeight(float weight) {
        preferences().edit().putFloat("reg_weight", weight).apply();
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
