/*
 * Holds a shared list of done callbacks that points fragments register on, and zeroes the stored
 * daily points when the day changes.
 */
package app.ui.points;

import com.a2t.a2tlib.tools.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.prefs.AppPreferences;

public final class DailyPoints {
    public final ArrayList listeners;
    public static final DailyPoints shared = new DailyPoints();

    public DailyPoints() {
        listeners = new ArrayList();
    }

    /**
     * Resets the day points when the stored date is not today.
     */
    public static void resetIfNewDay() {
        String lastDay = AppPreferences.getString("day_points_date", "");
        Calendar cal = Calendar.getInstance();
        // The stored date is compared with this as plain text, so it must be written in the same
        // dd/MM/yyyy format.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());

        // An empty stored date is handled like a different day: day_points gets 0 and today is
        // stored.
        if (StringUtils.isEmpty(lastDay)) {
            AppPreferences.putInt(0, "day_points");
            AppPreferences.putString("day_points_date", today, false);
            return;
        }

        // On the same day nothing is written, so points already earned that day survive repeated
        // calls.
        if (!today.equals(lastDay)) {
            AppPreferences.putInt(0, "day_points");
            AppPreferences.putString("day_points_date", today, false);
        }
    }
}
