/*
 * Lets the user set up a meal plan by picking a start day and a time for each of five meals, then
 * saves the times and applies the plan. onCreate loads meal times from the saved schedule or from
 * defaults. It then hands the last diet to a LastDietCallback, either from DietCache or fetched
 * through APIHelper. setupViews binds the save button, progress bar and meal-time views, and the
 * date and time pickers report back through callback objects that get this activity. saveSchedule
 * stores mealTimes in preferences, then either updates the diet through APIHelper or chooses one
 * through DietManager.
 */
package com.pelrolor.ixdato.diets;

import app.base.ClearDietCallback;
import app.base.DietCache;
import app.base.DietManager;
import app.base.UserSession;
import app.diet.ui.ConfigureClickListener;
import app.diet.ui.ConfigureResultCallback;
import app.diet.ui.DatePickerCallback;
import app.diet.ui.LastDietCallback;
import app.diet.ui.MealTimeCallback;
import app.diet.ui.TimeSetListener;
import app.ixdato.ui.ToolbarActivity;
import app.prefs.AppPreferences;
import app.util.StringUtils2;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrolor.ixdato.MealActionFreeActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIBodies;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class ConfigureDietActivity extends ToolbarActivity {
    public static final int DEFAULT_MEAL_TYPE = 0;
    /**
     * Holds one entry per meal type: types 0 to 4 are breakfast, snack, lunch, afternoon snack and
     * dinner, matching the preference keys in saveSchedule. It is filled in onCreate and read by
     * setupViews, showMealTimePicker and saveSchedule.
     */
    public final ArrayList<APIBodies.MealTime> mealTimes = new ArrayList<>();
    public View scheduleContainer;
    public TextView scheduleHeader;
    public boolean isCustom;
    /**
     * Both are read from intent extras and are -1 when absent; saveSchedule passes them unchanged
     * to updateDietV2 or chooseDiet.
     */
    public Integer lastDietBaseDietId;
    public Integer lastDietWeekNumber;
    /**
     * Starts as the moment onCreate runs, and onDayClicked opens the date picker on this day.
     */
    public Date startDate;
    public ProgressBar progressBar;
    public Button saveButton;
    /**
     * Chooses the branch in saveSchedule; no method of this class sets it, so it is false unless
     * other code changes it.
     */
    public boolean isDietChanged;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_diet);
        setupToolbar();
        isCustom = getIntent().getBooleanExtra("is_custom", false);
        lastDietBaseDietId = getIntent().getIntExtra("lastDietBaseDietId", -1);
        lastDietWeekNumber = getIntent().getIntExtra("lastDietWeekNumber", -1);
        startDate = Calendar.getInstance().getTime();
        scheduleHeader = (TextView) findViewById(R.id.scheduleHeader);
        scheduleContainer = findViewById(R.id.scheduleContainer);
        scheduleContainer.setVisibility(View.GONE);
        setTitle(getString(R.string.title_configure_shift));
        IxdatoApplication.trackScreen("MyMealPlanConfig");
        // The flag is true once saveSchedule has run, so saved times win over the defaults.
        final boolean isStoredSchedule = AppPreferences.getBoolean("stored_schedule", false);
        if (isStoredSchedule) {
            mealTimes.addAll(DietManager.instance.loadMealSchedule());
        } else {
            mealTimes.addAll(DietManager.instance.createDefaultMealTimes());
        }
        // Runs after both branches, so the list is completed the same way whatever its source.
        DietManager.instance.fillMissingMealTimes(mealTimes);
        final LastDietCallback lastDietCallback = new LastDietCallback(this, isStoredSchedule);
        // Use the already loaded last diet when there is one
        APIResponses.LastDietResponse cachedLastDiet = DietCache.lastDietResponse;
        // With a cached response the callback runs at once on this thread and no request is sent;
        // otherwise the same callback gets the server's answer, wrapped in the base-package
        // callback.
        if (cachedLastDiet != null) {
            lastDietCallback.done(cachedLastDiet);
            return;
        }
        APIHelper.getInstance().getUserLastDiet(StringUtils2.getUserId(UserSession.instance), new app.base.LastDietCallback(lastDietCallback));
    }

    /**
     * Reads scheduleHeader, so onCreate must have run first; it must also run before any
     * showLoading call, because this is where progressBar and saveButton are assigned.
     */
    public static void setupViews(ConfigureDietActivity activity) {
        activity.progressBar = (ProgressBar) activity.findViewById(2131297468);
        activity.saveButton = (Button) activity.findViewById(2131297467);
        // Starts idle: save button visible, progress bar hidden.
        activity.showLoading(false);
        // Every click target here uses ConfigureClickListener, told apart only by the index passed
        // with the activity.
        activity.saveButton.setOnClickListener(new ConfigureClickListener(activity, 0));
        activity.scheduleHeader.setOnClickListener(new ConfigureClickListener(activity, 1));
        TextView breakfastView = (TextView) activity.findViewById(2131296387);
        TextView snackView = (TextView) activity.findViewById(2131297323);
        TextView lunchView = (TextView) activity.findViewById(2131296930);
        TextView afterSnackView = (TextView) activity.findViewById(2131296343);
        TextView dinnerView = (TextView) activity.findViewById(2131296590);
        breakfastView.setOnClickListener(new ConfigureClickListener(activity, 2));
        snackView.setOnClickListener(new ConfigureClickListener(activity, 3));
        lunchView.setOnClickListener(new ConfigureClickListener(activity, 4));
        afterSnackView.setOnClickListener(new ConfigureClickListener(activity, 5));
        dinnerView.setOnClickListener(new ConfigureClickListener(activity, 6));
        // Copies each stored time string into the view for its meal type. Unknown types are
        // skipped, and a view whose type has no entry keeps its layout text.
        for (APIBodies.MealTime mealtime : activity.mealTimes) {
            switch (mealtime.meal_type) {
                case 0:
                    breakfastView.setText(mealtime.meal_time);
                    break;
                case 1:
                    snackView.setText(mealtime.meal_time);
                    break;
                case 2:
                    lunchView.setText(mealtime.meal_time);
                    break;
                case 3:
                    afterSnackView.setText(mealtime.meal_time);
                    break;
                case 4:
                    dinnerView.setText(mealtime.meal_time);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens a date picker preset to startDate; the chosen day goes to DatePickerCallback with the
     * local calendar, the tapped view and a "dd.MM.yyyy" formatter.
     */
    public void onDayClicked(View view) {
        final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        day.setTime(startDate);
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        // The picker's selection is a UTC midnight timestamp, so the local year, month and day are
        // copied onto a cleared UTC calendar. Day D in any device time zone then becomes UTC
        // midnight of day D, and the picker highlights D rather than the day before or after.
        Calendar selection = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        selection.clear();
        selection.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        builder.setSelection(selection.getTimeInMillis());
        MaterialDatePicker<Long> datePicker = builder.build();
        datePicker.addOnPositiveButtonClickListener(new DatePickerCallback(this, day, view, format));
        datePicker.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Linear scan returning the first entry with the given type, or null if there is none; later
     * duplicates are never returned.
     */
    public final APIBodies.MealTime findMealTime(int mealType) {
        for (APIBodies.MealTime mealtime : mealTimes) {
            if (mealtime.meal_type == mealType) {
                return mealtime;
            }
        }

        return null;
    }

    /**
     * Opens a time picker preset to the meal's current time. If mealTimes has no entry for the
     * type, a default from DietManager only presets the picker and is not added to the list. If
     * that is null too, the error is logged and no picker opens.
     */
    public final void showMealTimePicker(View tv, int mealType) {
        APIBodies.MealTime mealtime = findMealTime(mealType);
        if (mealtime == null) {
            Timber.e(new Exception("MealTime was null for meal " + mealType));
            mealtime = DietManager.instance.createMealTime(mealType);
            if (mealtime == null) {
                Timber.e(new Exception("MealTime was null for default meal " + mealType));
                return;
            }
        }

        String alarmString;

        // meal_time must start with "H:M"; only the part before the first space is used. For
        // example "07:45" gives hour 7 and minute 45.
        String[] dateAndTime = mealtime.meal_time.split(" ");
        String timeS = dateAndTime[0];
        alarmString = timeS;

        int hour;
        int minute;

        String[] parts = alarmString.split(":");
        hour = Integer.parseInt(parts[0]);
        minute = Integer.parseInt(parts[1]);

        // Follows the device's 12- or 24-hour setting.
        final boolean is24HourFormat = DateFormat.is24HourFormat(IxdatoApplication.instance);

        // The chosen time goes to MealTimeCallback along with the tapped view and the meal type.
        final MealTimeCallback timeSetListener = new MealTimeCallback(this, tv, mealType);

        new TimePickerDialog(this, new TimeSetListener(timeSetListener), hour, minute, is24HourFormat).show();

    }

    public final void saveSchedule() {
        // Runs before the lookups below, which dereference findMealTime for types 0 to 4 with no
        // null check.
        DietManager.instance.fillMissingMealTimes(mealTimes);

        // Setting this flag makes the next onCreate load these saved times instead of the
        // defaults.
        AppPreferences.putBoolean("stored_schedule", true);
        AppPreferences.putString("schedule_breakfast", findMealTime(0).meal_time, false);
        AppPreferences.putString("schedule_snack", findMealTime(1).meal_time, false);
        AppPreferences.putString("schedule_lunch", findMealTime(2).meal_time, false);
        AppPreferences.putString("schedule_after_snack", findMealTime(3).meal_time, false);
        AppPreferences.putString("schedule_dinner", findMealTime(4).meal_time, false);

        // A changed diet is updated in place with the current times; otherwise a diet is chosen
        // from startDate.
        if (isDietChanged) {
            APIHelper.getInstance().updateDietV2(lastDietBaseDietId, lastDietWeekNumber,
                    mealTimes, new ClearDietCallback(new ConfigureResultCallback(this, 0)));
        } else {
            // Example: a non-custom plan at week 3 opens MealActionFreeActivity, while week 1 or
            // the -1 default does not. chooseDiet runs afterwards in both cases.
            if (!isCustom && lastDietWeekNumber > 1) {
                showLoading(false);
                startActivity(new Intent(this, MealActionFreeActivity.class));
            }

            DietManager.chooseDiet(
                    isCustom,
                    lastDietBaseDietId,
                    lastDietWeekNumber,
                    startDate,
                    false,
                    ("User is starting a week because it is changing to a different diet plan"),
                    mealTimes,
                    new ConfigureResultCallback(this, 1));
        }
    }

    /**
     * Shows either the save button or the progress bar, never both.
     */
    public final void showLoading(boolean show) {
        saveButton.setVisibility(show ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
