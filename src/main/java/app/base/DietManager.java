/*
 * Helpers for a diet: launching the setup screen, building or loading the five meal times typed 0
 * to 4, reading the stored diet base id, starting a diet through the API, showing the week status
 * dialog, and passing list updates to registered callbacks. Meal-time lists come from stored
 * preferences or from localized defaults, and fillMissingMealTimes fills a partial list up to all
 * five types. The shared instance owns the callback map that notifyCallbacks reads; every other
 * method except the dialog is static and uses no fields.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIBodies;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.diets.ConfigureDietActivity;
import app.callbacks.ActionClickListener;
import com.google.android.material.datepicker.MaterialDatePicker;
import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DietManager {
    /**
     * Created in the static initializer, so it exists once the class is loaded.
     */
    public static final DietManager instance;
    public final HashMap cache;
    public final HashMap cachedValues;
    /**
     * Each value is read as a List of ArgumentCallback by notifyCallbacks.
     */
    public final HashMap callbacks;

    static {
        DietManager manager = new DietManager();
        instance = manager;
    }

    public DietManager() {
        super();
        this.callbacks = new HashMap();
        this.cachedValues = new HashMap();
        this.cache = new HashMap();
    }

    /**
     * A null activity does nothing. The request code is 0, so the activity's onActivityResult gets
     * the result under that code.
     */
    public static final void startConfigureDiet(FragmentActivity activity, Integer dietBaseId, int weekNumber, boolean isCustom) {
        if (activity != null) {
            Intent intent = new Intent(activity, ConfigureDietActivity.class);
            intent.putExtra("is_custom", isCustom);
            intent.putExtra("lastDietBaseDietId", dietBaseId);
            intent.putExtra("lastDietWeekNumber", weekNumber);
            activity.startActivityForResult(intent, 0);
        }
    }

    // Adds a default entry for every meal type that is missing from the list
    public static final void fillMissingMealTimes(ArrayList mealTimes) {
        // Each type is found by a linear scan. Missing types are appended at the end, not sorted
        // in: a list with types 0 and 2 becomes 0, 2, 1, 3, 4. Entries already present, duplicates
        // included, are left alone.
        List mealTypes = Arrays.asList(0, 1, 2, 3, 4);
        Iterator iterator = mealTypes.iterator();
        while (iterator.hasNext()) {
            int mealType = ((Integer) iterator.next()).intValue();
            APIBodies.MealTime found = null;
            int size = mealTimes.size();
            for (int index = 0; index < size; index++) {
                APIBodies.MealTime mealTime = (APIBodies.MealTime) mealTimes.get(index);
                if (mealTime.meal_type == mealType) {
                    found = mealTime;
                    break;
                }
            }

            if (found == null) {
                mealTimes.add(createMealTime(mealType));
            }
        }
    }

    /**
     * Returns -1 when nothing is stored. If the int read throws, the string is read instead and
     * written back as an int, so later calls take the int path. For example, a stored string 12
     * makes getInt throw, parses to 12, is removed, is put back as int 12, and 12 is returned.
     */
    public static final int getCurrentDietBaseId() {
        int storedId = -1;
        String stringValue = "";
        try {
            storedId = AppPreferences.getInt("current_diet_base_id", -1);
        } catch (Exception e) {
            stringValue = AppPreferences.getString("current_diet_base_id", "-1");
        }
        if (!stringValue.equals("")) {
            // If parsing throws, the stored string is left in place and -1 is returned.
            try {
                storedId = Integer.parseInt(stringValue);
                AppPreferences.remove("current_diet_base_id");
                AppPreferences.putInt(storedId, "current_diet_base_id");
            } catch (Exception e) {}
        }
        return storedId;
    }

    /**
     * Ids 0 to 4 get a localized label from the app's resources. Any other id yields null, and a
     * null id throws when it is unboxed.
     */
    public static final APIBodies.MealTime createMealTime(Integer id) {
        return id == 0 ? new APIBodies.MealTime(0, IxdatoApplication.instance.getString(2131886227))
                : (id == 1 ? new APIBodies.MealTime(1, IxdatoApplication.instance.getString(2131886229))
                : (id == 2 ? new APIBodies.MealTime(2, IxdatoApplication.instance.getString(2131886228))
                : (id == 3 ? new APIBodies.MealTime(3, IxdatoApplication.instance.getString(2131886226))
                : (id == 4 ? new APIBodies.MealTime(4, IxdatoApplication.instance.getString(2131886225)) : null))));
    }

    public static final ArrayList createDefaultMealTimes() {
        ArrayList list = new ArrayList();
        Iterator iterator = Arrays.asList(new Integer[] { Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4) }).iterator();
        while (iterator.hasNext()) {
            list.add(createMealTime((Integer)iterator.next()));
        }
        return list;
    }

    public static ArrayList loadMealSchedule() {
        // With the flag set, the five entries are rebuilt in type order from their own keys, and a
        // missing key gives a null time. Otherwise the localized defaults are used.
        if (AppPreferences.getBoolean("stored_schedule", false)) {
            ArrayList mealTimes = new ArrayList();
            mealTimes.add(new APIBodies.MealTime(0, AppPreferences.getString("schedule_breakfast", null)));
            mealTimes.add(new APIBodies.MealTime(1, AppPreferences.getString("schedule_snack", null)));
            mealTimes.add(new APIBodies.MealTime(2, AppPreferences.getString("schedule_lunch", null)));
            mealTimes.add(new APIBodies.MealTime(3, AppPreferences.getString("schedule_after_snack", null)));
            mealTimes.add(new APIBodies.MealTime(4, AppPreferences.getString("schedule_dinner", null)));
            return mealTimes;
        }
        return createDefaultMealTimes();
    }

    public static void chooseDiet(boolean isCustom, Integer dietBaseId, int weekNumber, Date lastLogDate,
                                  boolean autoStarted, String weekId, ArrayList weeks, SimpleCallback callback) {
        // isCustom, autoStarted and weekId go only to StartDietCallback, which also holds the
        // caller's callback.
        APIHelper.getInstance().chooseDietV2(dietBaseId, weekNumber, lastLogDate, weeks,
                new StartDietCallback(dietBaseId, weekNumber, lastLogDate, isCustom, autoStarted, weekId, callback));
    }

    /**
     * The plain Dialog is never shown here. It goes only to the OK listener, along with the
     * status, the three week numbers and targetCalendar.
     */
    public final void showDietStatusDialog(Context context, FragmentManager fm, int currentWeek, int targetWeek) {
        Calendar targetCalendar = Calendar.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(2131493132);
        dialog.setCancelable(false);

        String currentStatus = AppPreferences.getString("current_diet_status", "");
        int storedWeek = AppPreferences.getInt("current_diet_week_number", -1);

        builder.setView(2131492947);

        builder.setPositiveButton(android.R.string.ok,
                new DietResetClickListener(this, dialog, currentStatus, currentWeek, targetWeek, targetCalendar, context, storedWeek));
        builder.setNegativeButton(android.R.string.no, null);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The views are looked up only after show(), once the content exists. If the dialog did
        // not come up, the texts and the picker are left unset.
        if (!alertDialog.isShowing()) {
            return;
        }

        TextView statusTextView = (TextView) alertDialog.findViewById(2131296478);
        TextView timeTextView   = (TextView) alertDialog.findViewById(2131296480);
        TextView dateTextView   = (TextView) alertDialog.findViewById(2131296481);
        // True when the target week is not after the stored one: with stored 3, target 3 gives
        // true and target 4 gives false. It picks one of two string pairs.
        final boolean isOutdated = targetWeek <= storedWeek;

        // in_progress and future name the target week, and assigned and outdated name the stored
        // week. Any other status keeps the layout's own text.
        if (currentStatus.equals("in_progress") || currentStatus.equals("future")) {
            statusTextView.setText(isOutdated ? context.getString(2131886241, targetWeek)
                    : context.getString(2131886243, targetWeek));
            timeTextView.setText(isOutdated ? context.getString(2131886215, targetWeek)
                    : context.getString(2131886216, targetWeek));
        } else if (currentStatus.equals("assigned") || currentStatus.equals("outdated")) {
            statusTextView.setText(isOutdated ? context.getString(2131886241, storedWeek)
                    : context.getString(2131886243, storedWeek));
            timeTextView.setText(isOutdated ? context.getString(2131886215, storedWeek)
                    : context.getString(2131886216, storedWeek));
        }

        // Material date picker opened from the date field
        MaterialDatePicker.Builder<Long> pickerBuilder = MaterialDatePicker.Builder.datePicker();
        // The selection is today in UTC milliseconds, the form MaterialDatePicker takes.
        pickerBuilder.setSelection(MaterialDatePicker.todayInUtcMilliseconds());
        pickerBuilder.setTheme(2131952268);
        MaterialDatePicker<Long> picker = pickerBuilder.build();

        picker.addOnPositiveButtonClickListener(new DatePickerListener(targetCalendar, dateTextView));
        dateTextView.setOnClickListener(new ActionClickListener(7, picker, fm));
    }

    /**
     * Does nothing when no list is registered under key. Every callback gets the same ListHolder.
     */
    public final void notifyCallbacks(Integer key, List items, Integer targetId) {
        if (!this.callbacks.containsKey(key)) {
            return;
        }

        ListHolder holder = new ListHolder();
        holder.items = items;
        holder.id = targetId;
        // Non-null callbacks are copied before any is called, so one that changes this key's list
        // inside done() cannot break the loop. If the list changes during the copy, the exception
        // is printed and only the callbacks already copied are notified.
        ArrayList callbackList = new ArrayList();
        try {
            Iterator iterator = ((List)this.callbacks.get(key)).iterator();
            while (iterator.hasNext()) {
                ArgumentCallback cb = (ArgumentCallback)iterator.next();
                if (cb != null) {
                    callbackList.add(cb);
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }

        Iterator iter = callbackList.iterator();
        while (iter.hasNext()) {
            ((ArgumentCallback)iter.next()).done(holder);
        }
    }
}
