/*
 * Serves two unrelated results chosen by kind. Kind 0 completes a login: it stores the user in the
 * owning UserSession, reports the method to analytics and Firebase, writes login, study and
 * premium flags to preferences, starts the Firebase listener for premium users and then passes the
 * user to the caller's callback. Any other kind shows a notification on the home screen and, for
 * priority 2 or 3, opens AlertFormsNotificationActivity with its url.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.analytics.Analytics;
import app.util.StringUtils2;
import app.core.AppUtils;
import app.home.HomeFragment;
import app.callbacks.ActionClickListener;
import app.prefs.AppPreferences;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.AlertFormsNotificationActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.Notification;
import com.pelrolor.ixdato.api.model.User;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public final class LoginOrNotificationCallback extends ArgumentCallback {
    /**
     * 0 selects the login branch in done; any other value selects the notification branch, while
     * error treats only 1 specially.
     */
    public final int kind;
    /**
     * UserSession for login, HomeFragment for notifications.
     */
    public final Object owner;
    /**
     * firstArg, secondArg and thirdArg hold the MealPlanMode, LoginType and final ArgumentCallback
     * for login, and the title TextView, subtitle TextView and container View for notifications.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public LoginOrNotificationCallback(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
        this.thirdArg = obj4;
    }

    @Override
    public final void done(Object obj) {
        int i = this.kind;
        boolean z = true;
        Object obj2 = this.firstArg;
        Object obj3 = this.secondArg;
        Object obj4 = this.owner;
        Object obj5 = this.thirdArg;
        switch (i) {
            case 0:
                User user = (User) obj;
                ((UserSession) obj4).setUser(user);
                MealPlanMode mealPlanMode = (MealPlanMode) obj2;
                LoginType runnable = (LoginType) obj3;
                String str2;
                String method;
                // External logins send their group code to trackLogin but count as email for the
                // method; other types use loginVia for both values.
                if (runnable instanceof ExternalLogin) {
                    str2 = ((ExternalLogin) runnable).getGroupCode();
                    method = "email";
                } else {
                    str2 = LoginType.loginVia(runnable);
                    method = LoginType.loginVia(runnable);
                }
                // Email logins are stored as account type regular; any other method keeps its own
                // name.
                Analytics.setProperty("account_type", method.equals("email") ? "regular" : method, false, true);
                Bundle bundle = new Bundle();
                bundle.putString("method", method);
                FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("login", bundle);
                Analytics.trackLogin(mealPlanMode.toString().toLowerCase(), str2);
                AppPreferences.putBoolean("is_logged", true);
                AppPreferences.putInt(user.user_id, "user_id");
                Boolean bool = user.has_study;
                // A null has_study counts as false.
                if (bool == null || !bool.booleanValue()) {
                    z = false;
                }
                AppPreferences.putBoolean("has_study", z);
                // Only the exact string 1 marks the user as premium.
                AppPreferences.putBoolean("is_premium_0", user.is_premium.equals("1"));
                // The user id is read back from the session set at the top of this branch and sent
                // with the stored country.
                Integer valueOf2 = StringUtils2.getUserId(UserSession.instance);
                String str3 = AppPreferences.getString("international_country", null);
                HashMap hashMap = new HashMap();
                hashMap.put("user_id", valueOf2);
                hashMap.put("country", str3);
                AppUtils instance = AppUtils.getInstance();
                AppUtils.sendAnalyticsEvent("app", "login", hashMap);
                // The Firebase listener is added only for premium users, and before the caller's
                // callback runs.
                if (UserSession.isPremium()) {
                    FirebaseSession.addFirebaseListener();
                }
                ((ArgumentCallback) obj5).done(user);
                return;
            default:
                Notification notification = (Notification) obj;
                TextView textView = (TextView) obj2;
                TextView textView2 = (TextView) obj3;
                View view = (View) obj5;
                HomeFragment homeFragment = (HomeFragment) obj4;
                // The views are filled and added only while the fragment can apply changes, but
                // the priority check below runs either way.
                if (homeFragment.canApplyChanges()) {
                    textView.setText(notification.title);
                    textView2.setText(notification.subtitle);
                    // Mode 10 of ActionClickListener gets this callback and the notification.
                    view.setOnClickListener(new ActionClickListener(10, this, notification));
                    homeFragment.addViewToContainer(view, R.id.containerInfo);
                }
                String str = notification.priority;
                // Throws NullPointerException when the notification has no priority.
                str.getClass();
                // Priority 2 opens the form with a later button, priority 3 without one; any other
                // priority opens nothing.
                if (!str.equals("2")) {
                    if (!str.equals("3")) {
                        return;
                    }
                    Intent intent = new Intent(homeFragment.getActivity(), AlertFormsNotificationActivity.class);
                    intent.putExtra("showLaterButton", false);
                    intent.putExtra("url", notification.url);
                    homeFragment.startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent(homeFragment.getActivity(), AlertFormsNotificationActivity.class);
                intent2.putExtra("showLaterButton", true);
                intent2.putExtra("url", notification.url);
                homeFragment.startActivity(intent2);
                return;
        }
    }

    @Override
    public void error(String str, Throwable th) {
        // For kind 1 the info container is hidden after the base handling; other kinds use the
        // base handling only.
        switch (this.kind) {
            case 1:
                super.error(str, th);
                HomeFragment.hideView((HomeFragment) this.owner, R.id.containerInfo);
                return;
            default:
                super.error(str, th);
                return;
        }
    }

}
