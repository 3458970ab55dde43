/*
 * Finishes a login whose kind is fixed at construction and hands the user to
 * UserSession.onLoginSuccess along with the caller's callback. Kind 0 saves the two strings as
 * username and password in default shared preferences and reports ImageRequestOptions.defaults as
 * the login type. Other kinds save them as the Google id and token and report
 * GoogleLoginType.INSTANCE. Failures go back to the same callback, logged differently per kind.
 */
package app.base;

import app.prefs.AppPreferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.User;

import timber.log.Timber;

public final class GoogleLoginCallback extends ArgumentCallback {
    /**
     * 0 selects the credentials branch in both done and error; any other value selects the Google
     * branch.
     */
    public final int kind;
    public final UserSession owner;
    public final String email;
    public final String password;
    /**
     * Passed on unchanged to onLoginSuccess as the meal plan mode.
     */
    public final MealPlanMode provider;
    public final ArgumentCallback callback;

    public GoogleLoginCallback(UserSession userSession, String s, String s2, MealPlanMode provider, ArgumentCallback callback, int i) {
        this.kind = i;
        this.owner = userSession;
        this.email = s;
        this.password = s2;
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void done(Object obj) {
        switch (this.kind) {
            case 0:
                User user = (User) obj;
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit();
                edit.putString("__USERNAME__", this.email);
                edit.apply();
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit();
                edit2.putString("__PASSWORD__", this.password);
                edit2.apply();
                UserSession.onLoginSuccess(user, this.provider, ImageRequestOptions.defaults, this.callback);
                return;
            default:
                User user2 = (User) obj;
                AppPreferences.putString("google_id", this.email, false);
                AppPreferences.putString("google_token", this.password, false);
                UserSession.onLoginSuccess(user2, this.provider, GoogleLoginType.INSTANCE, this.callback);
                return;
        }
    }

    @Override
    public final void error(String str, Throwable th) {
        switch (this.kind) {
            case 0:
                // Kind 0 logs through UserSession and forwards the server message unchanged.
                UserSession.logApiError(str, th);
                this.callback.error(str, th);
                return;
            default:
                // Other kinds log through Timber and replace the message with a fixed text,
                // keeping the throwable.
                Timber.e(th, "Ixdato google login - Can't Log in: %s", new Object[]{th.getMessage()});
                this.callback.error("Ixdato google login - Can't Log in", th);
                return;
        }
    }

}
