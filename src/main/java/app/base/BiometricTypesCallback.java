/*
 * Saves the biometric types from a server response into app preferences, and only logs the error
 * when the request fails.
 */
package app.base;

import app.prefs.AppPreferences;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.List;

import timber.log.Timber;

public final class BiometricTypesCallback extends ArgumentCallback {
    @Override
    public final void done(Object o) {
        APIResponses.BiometricsTypesResponse biometricsTypesResponse = (APIResponses.BiometricsTypesResponse) o;
        List<String> list = biometricsTypesResponse.available_types;
        // A null or empty list leaves any stored value as it was; otherwise the list is saved as
        // its toString text, so two types become one bracketed, comma-separated string.
        if (list != null && !list.isEmpty()) {
            AppPreferences.putString("biometric_types", String.valueOf(biometricsTypesResponse.available_types), false);
        }
    }

    @Override
    public final void error(String str, Throwable th) {
        Timber.e(th, "Couldn't reach user biometrics", new Object[0]);
    }
}
