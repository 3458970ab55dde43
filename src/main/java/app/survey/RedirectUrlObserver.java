/*
 * Stores each observed value as a String under the "redirectUrl" key with
 * AppPreferences.putString, passing false as the last argument.
 */
package app.survey;

import android.preference.PreferenceManager;

import androidx.lifecycle.Observer;

import com.pelrolor.ixdato.IxdatoApplication;

import app.prefs.AppPreferences;

public final class RedirectUrlObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance);
        AppPreferences.putString("redirectUrl", (String) obj, false);
    }
}
