/*
 * Finishes the splash screen's login attempt: a returned user opens HomeActivity, while a null
 * user or a failure sends the user to the entry point through the splash activity.
 */
package app.ixdato.ui;

import android.content.Intent;
import android.net.Uri;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.SplashScreenActivity;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.home.HomeActivity;

import timber.log.Timber;

public final class SplashLoginCallback extends ArgumentCallback {
    public final SplashScreenActivity activity;

    public SplashLoginCallback(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override // com.a2t.a2tlib.tools.ArgumentCallback
    public final void done(Object obj) {
        User user = (User) obj;
        SplashScreenActivity splashScreenActivity = this.activity;
        if (user != null) {
            Timber.tag("SplashScreenActivity").d("User logged in successfully", new Object[0]);
            Intent intent = new Intent(splashScreenActivity, HomeActivity.class);
            // The logged_in extra is set to true, and any pending deep link from the splash screen
            // is passed on as the intent's data.
            intent.putExtra("logged_in", true);
            Uri uri = splashScreenActivity.deepLinkUri;
            if (uri != null) {
                intent.setData(uri);
            }
            splashScreenActivity.startActivity(intent);
            splashScreenActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            // The splash activity finishes after starting home, so Back does not return to it.
            splashScreenActivity.finish();
            return;
        }
        Timber.tag("SplashScreenActivity").e("User object is null", new Object[0]);
        int i = SplashScreenActivity.lastScreen;
        // A null user is treated like a failed login and falls back to the entry point.
        splashScreenActivity.openEntryPoint();
    }

    @Override // com.a2t.a2tlib.tools.ArgumentCallback
    public final void error(String str, Throwable th) {
        Timber.tag("SplashScreenActivity").e(th, "Login failed: %s", str);
        int i = SplashScreenActivity.lastScreen;
        this.activity.openEntryPoint();
    }
}
