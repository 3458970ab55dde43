/*
 * A Runnable that stores three point totals in AppPreferences, notifies every listener on
 * DailyPoints.shared, then reports to Analytics when the change amount is non-zero. All values are
 * fixed at construction, so each run repeats the same writes and notifications.
 */
package notification;

import app.analytics.Analytics;

import com.a2t.a2tlib.tools.DoneCallback;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.points.DailyPoints;

import app.prefs.AppPreferences;

public final class PointsSyncTask implements Runnable {
    public final int dailyPoints;
    public final int weeklyPoints;
    public final int totalPoints;
    public final int changeAmount;

    @Override
    public final void run() {
        final DailyPoints instance = DailyPoints.shared;
        final int daily = dailyPoints;
        // Throws NullPointerException if DailyPoints.shared is null, before any preference is
        // written.
        instance.getClass();
        AppPreferences.putInt(daily, "day_points");
        final int weekly = weeklyPoints;
        AppPreferences.putInt(weekly, "week_points");
        final int total = totalPoints;
        AppPreferences.putInt(total, "total_points");
        final ArrayList<DoneCallback> callbacks = instance.listeners;
        // Listeners run on the thread executing this task; adding or removing one during the loop
        // throws ConcurrentModificationException.
        for (final DoneCallback callback : callbacks) callback.done();
        final int change = changeAmount;
        // A change of 0 still saves and notifies listeners but sends no analytics property or
        // event.
        if (change != 0) {
            Analytics.setProperty("daily_points", daily, true, true);
            Analytics.setProperty("weekly_points", weekly, true, true);
            Analytics.setProperty("total_points", total, true, true);
            final HashMap points = new HashMap();
            points.put("Daily Points", daily);
            points.put("Weekly Points", weekly);
            points.put("Total Points", total);
            points.put("Sum Points", change);
            Analytics.trackEvent("Change Points", points);
        }
    }

    /**
     * The change amount comes first here, before the three totals, unlike the field order.
     */
    public PointsSyncTask(int change, int daily, int weekly, int total) {
        this.dailyPoints = daily;
        this.weeklyPoints = weekly;
        this.totalPoints = total;
        this.changeAmount = change;
    }
}
