/*
 * Logs an "app open" analytics event each time the observed lifecycle reaches ON_START, tagged
 * with the session user's id and the stored international country.
 */
package app.ixdato.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;

import app.base.UserSession;
import app.core.AppUtils;
import app.prefs.AppPreferences;
import app.util.StringUtils2;

public final class AppOpenTracker implements LifecycleObserver {
    /**
     * Either parameter may be null, since the country falls back to null when the preference is
     * unset.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Integer userIdOf = StringUtils2.getUserId(UserSession.instance);
        String country = AppPreferences.getString("international_country", null);
        HashMap params = new HashMap<>();
        params.put("user_id", userIdOf);
        params.put("country", country);
        AppUtils.getInstance().getClass();
        AppUtils.sendAnalyticsEvent("app", "open", params);
    }
}
