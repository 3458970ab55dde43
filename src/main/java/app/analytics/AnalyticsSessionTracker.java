package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Times the app's foreground sessions for the product analytics: a session starts when the first
 * activity starts and ends when the last one stops, and is then sent as a "Session" event with
 * its duration.
 */
public final class AnalyticsSessionTracker implements Application.ActivityLifecycleCallbacks {
    /** Activities started and not yet stopped. */
    private int startedActivities;

    /** Whether the last activity stopped is being recreated for a configuration change. */
    private boolean changingConfigurations;

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1 && !changingConfigurations && Analytics.client != null) {
            Analytics.client.timeEvent("Session");
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        changingConfigurations = activity.isChangingConfigurations();
        if (startedActivities == 0 && !changingConfigurations) {
            Analytics.track(null, "Session");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
