/*
 * Continues Google sign-up once the server reports the new user id. It stores the EU flag,
 * restarts analytics and records a google registration in UserSession. It then calls googleLogin
 * with the two stored strings and a mode 4 ResultCallback holding this callback and the id. Any
 * error goes unchanged to the supplied ActionCallback.
 */
package app.base;

import app.analytics.Analytics;
import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.ResultCallback;
import app.prefs.AppPreferences;
import app.register.model.RegisterData;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APICallbacks;
import com.pelrolor.ixdato.api.APIHelper;

public final class GoogleRegisterCallback implements APICallbacks.UserRegisteredCallback {

    public final ActionCallback errorHandler;
    public final UserSession owner;
    public final String email;
    public final String password;
    public final RegisterData registerData;

    public GoogleRegisterCallback(UserSession userSession, String s, String s2, RegisterData registerData, ActionCallback errorHandler) {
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
        // Flushing before clearing lets queued events go out before analytics is set up again with
        // the application context.
        MixpanelAPI tracker = Analytics.client;
        if (tracker != null) {
            tracker.flush();
        }
        Analytics.client = null;
        Analytics.initialize(context);
        // The registration is recorded before login starts, so it happens even if the login later
        // fails.
        UserSession.instance.getClass();
        UserSession.onRegisterSuccess("google", num);
        APIHelper.getInstance().googleLogin(this.email, this.password, new ResultCallback(4, this, num));
    }

    @Override
    public final void error(String str, Throwable th) {
        this.errorHandler.error(str, th);
    }
}
