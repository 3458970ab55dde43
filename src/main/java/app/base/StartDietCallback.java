/*
 * Runs after a diet week has been started on the server. It drops a stale shopping-list marker and
 * resets the per-meal alert flags. It then reports the start to the app's analytics helper, to
 * Analytics and to Firebase, records the diet and week as current, and clears DietCache before
 * signalling the wrapped callback. Errors pass straight to that callback without touching any
 * stored state.
 */
package app.base;

import android.os.Bundle;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIResponses;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;
import app.core.AppUtils;
import app.prefs.AppPreferences;

public final class StartDietCallback extends ArgumentCallback
{
    /**
     * Must be non-null, because it is unboxed for the shopping-list comparison and the Firebase
     * bundle.
     */
    public final Integer dietId;
    public final int weekNumber;
    /**
     * Must be non-null: it is given to Calendar.setTime and its toString goes into the bundle.
     */
    public final Date initDate;
    public final boolean custom;
    public final boolean autoStarted;
    public final String comment;
    public final SimpleCallback callback;

    public StartDietCallback(Integer dietId, int weekNumber, Date initDate, boolean custom, boolean autoStarted, String comment, SimpleCallback simpleCallback)
    {
        this.dietId = dietId;
        this.weekNumber = weekNumber;
        this.initDate = initDate;
        this.custom = custom;
        this.autoStarted = autoStarted;
        this.comment = comment;
        this.callback = simpleCallback;
    }

    @Override
    public final void done(Object obj)
    {
        APIResponses.DietsResponse dietsResponse = (APIResponses.DietsResponse) obj;
        boolean isAutoStarted = autoStarted;
        boolean isCustom = custom;
        String commentText = comment;
        // Both values read -1 when no shopping list has been stored.
        int shoplistDietId = AppPreferences.getInt("shoplist_base_diet_id", Integer.valueOf(-1));
        int shoplistWeek = AppPreferences.getInt("shoplist_week_number", Integer.valueOf(-1));
        Integer baseDietId = dietId;
        // The shopping list is kept only for the same diet when the stored week is not earlier
        // than this one. For example, stored diet 5 week 2 is cleared when starting diet 5 week 3,
        // and kept for week 1 or 2.
        if (shoplistDietId != baseDietId.intValue() || shoplistWeek < weekNumber) {
            AppPreferences.remove("shoplist_base_diet_id");
            AppPreferences.remove("shoplist_week_number");
        }
        String dietTitle = dietsResponse.diet_title;
        HashMap params = new HashMap();
        params.put("week_number", Integer.valueOf(weekNumber));
        params.put("base_diet_id", baseDietId);
        params.put("diet_title", dietTitle);
        AppUtils.getInstance().getClass();
        AppUtils.sendAnalyticsEvent("diet", "week_start", params);
        // The three meal-action alert flags are set back to false whenever a week starts.
        AppPreferences.putBoolean("meal_action_alert_rate", false);
        AppPreferences.putBoolean("meal_action_alert_photo", false);
        AppPreferences.putBoolean("meal_action_alert_done", false);
        // profile feeds Analytics.setProperties, eventProperties feeds the Start Diet event, and
        // bundle feeds the Firebase event. Each field sits in its own try, so a JSONException
        // loses only that field, including its bundle entry when the JSON put comes first.
        JSONObject profile = new JSONObject();
        JSONObject eventProperties = new JSONObject();
        Bundle bundle = new Bundle();
        try {
            eventProperties.put("Diet Title", dietsResponse.diet_title);
            bundle.putString("diet_title", dietsResponse.diet_title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            profile.put("dietId", baseDietId);
            eventProperties.put("Diet ID", baseDietId);
            bundle.putInt("diet_id", baseDietId.intValue());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            profile.put("dietInitDate", initDate);
            eventProperties.put("Diet Init Date", initDate);
            bundle.putString("diet_init_date", initDate.toString());
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        try {
            // Calendar field 5 is DAY_OF_MONTH, so the finish date is seven days after initDate,
            // with the month and year rolling over. For example, a start on day 28 of a 30-day
            // month finishes on day 5 of the next month.
            Calendar instance = Calendar.getInstance();
            instance.setTime(initDate);
            instance.add(5, 7);
            profile.put("dietFinishDate", instance.getTime());
            eventProperties.put("Diet Finish Date", instance.getTime());
            bundle.putString("diet_finish_date", instance.getTime().toString());
        } catch (JSONException e4) {
            e4.printStackTrace();
        }
        try {
            profile.put("dietWeekNumber", weekNumber);
            eventProperties.put("Diet Week Number", weekNumber);
            bundle.putInt("diet_week_number", weekNumber);
        } catch (JSONException e5) {
            e5.printStackTrace();
        }
        try {
            eventProperties.put("Custom", isCustom);
            bundle.putBoolean("custom", isCustom);
        } catch (JSONException e6) {
            e6.printStackTrace();
        }
        try {
            eventProperties.put("Auto-started", isAutoStarted);
            bundle.putBoolean("Auto-started", isAutoStarted);
        } catch (JSONException e7) {
            e7.printStackTrace();
        }
        try {
            eventProperties.put("comment", commentText);
            bundle.putString("comment", commentText);
        } catch (JSONException e8) {
            e8.printStackTrace();
        }
        Analytics.setProperties(profile, true, true);
        Analytics.track(eventProperties, "Start Diet");
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("start_diet", bundle);
        // The current ids are written and DietCache is cleared before callback.done. Whatever the
        // callback triggers therefore reads this week as current and finds no cached diet day.
        AppPreferences.putInt(baseDietId, "current_diet_base_id");
        AppPreferences.putInt(Integer.valueOf(weekNumber), "current_diet_week_number");
        DietCache.lastDietResponse = null;
        DietCache.myDietDay = null;
        callback.done();
    }

    @Override
    public final void error(String message, Throwable throwable)
    {
        // A failed start leaves the shopping-list prefs, the alert flags, the analytics and
        // DietCache as they were.
        callback.error(message, throwable);
    }
}
