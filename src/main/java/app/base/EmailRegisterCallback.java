/*
 * Continues email sign-up once the server reports the new user. It records the EU flag, restarts
 * analytics, records an email registration in UserSession and saves the credentials in default
 * shared preferences, then logs in with them. The login result goes to a ResultCallback in mode 2
 * holding this callback and the new user id. Errors go to the supplied ActionCallback, with a 409
 * conflict turned into a user-exists error.
 */
package app.base;

import app.analytics.Analytics;
import app.errors.UserExistsException;
import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.ResultCallback;
import app.prefs.AppPreferences;
import app.register.model.RegisterData;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APICallbacks;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.IxdatoAPIException;

public final class EmailRegisterCallback implements APICallbacks.UserRegisteredCallback {

    public final ActionCallback errorHandler;
    public final UserSession owner;
    public final String email;
    public final String password;
    public final RegisterData registerData;

    public EmailRegisterCallback(UserSession userSession, String s, String s2, RegisterData registerData, ActionCallback errorHandler) {
        this.owner = userSession;
        this.email = s;
        this.password = s2;
        this.registerData = registerData;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void done(Integer num, boolean z, boolean z2) {
        AppPreferences.putBoolean("eu_user", z2);
        IxdatoApplication context = IxdatoApplication.instance;
        AppPreferences.putBoolean("eu_user", z2);
        // Any existing client is flushed before it is dropped, so queued events are sent before a
        // new client is set up.
        MixpanelAPI tracker = Analytics.client;
        if (tracker != null) {
            tracker.flush();
        }
        Analytics.client = null;
        Analytics.initialize(context);
        this.owner.getClass();
        UserSession.onRegisterSuccess("email", num);
        // The __USERNAME__ and __PASSWORD__ keys are the same ones the login callbacks write.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit();
        edit.putString("__USERNAME__", this.email);
        edit.apply();
        SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit();
        edit2.putString("__PASSWORD__", this.password);
        edit2.apply();
        // Login starts only after both edits are applied; apply updates the in-memory preferences
        // at once and writes to disk later.
        APIHelper.getInstance().login(this.email, this.password, new ResultCallback(2, this, num));
    }

    @Override
    public final void error(String str, Throwable th) {
        // Only API exceptions are tracked in analytics; code 409 swaps the server message for a
        // fixed text and a UserExistsException, and any other code passes through as received.
        if (th instanceof IxdatoAPIException) {
            if (((IxdatoAPIException) th).getErrorCode() == 409) {
                UserExistsException errorData = new UserExistsException();
                this.errorHandler.error("User already exists", errorData);
            } else {
                this.errorHandler.error(str, th);
            }
            Analytics.trackError("Register", str);
        } else {
            this.errorHandler.error(str, th);
        }
    }
}
