/*
 * Handles the last-diet lookup on the configuration screen and decides whether the activity is
 * editing the diet that is running today. On a match, the activity takes the running diet's start
 * date and shows the schedule with its header controls hidden. Unless told to skip, it also
 * rebuilds its meal times list. setupViews runs afterwards on both success and error.
 */
package app.diet.ui;

import android.view.View;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIBodies;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.diets.ConfigureDietActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import app.base.DietCache;

public final class LastDietCallback extends ArgumentCallback {
    public final boolean skipMealTimes;
  public final ConfigureDietActivity activity;

    public LastDietCallback(ConfigureDietActivity activity, boolean skipMealTimes) {
    this.skipMealTimes = skipMealTimes;
    this.activity = activity;
  }

  @Override
  public final void done(Object result) {
    APIResponses.LastDietResponse response = (APIResponses.LastDietResponse) result;
    Date dietDate = new Date();

    ConfigureDietActivity activity = this.activity;
    // True when the selected diet week is the one currently running
    boolean isRunningDiet = response.base_diet_id.equals(activity.lastDietBaseDietId) && response.week_number.equals(activity.lastDietWeekNumber) && response.init_date != null && response.init_date.before(dietDate) && response.finish_date != null && response.finish_date.after(dietDate);
    // Also cleared to false on a mismatch; ConfigureClickListener skips its running-diet
    // confirmation only while this is true.
    activity.isDietChanged = isRunningDiet;
    if(activity.isDietChanged) {
      activity.scheduleContainer.setVisibility(View.VISIBLE);
      activity.lastDietBaseDietId = response.base_diet_id;
      activity.lastDietWeekNumber = response.week_number;
      activity.startDate = response.init_date;
      activity.scheduleHeader.setVisibility(View.GONE);
      activity.findViewById(2131296478).setVisibility(View.GONE);
      if(!this.skipMealTimes) {
        // Entries come from two caches appended in order: the cached diet day first, then the
        // first day of the cached last diet. MealTimeCallback later edits every entry of a
        // matching type.
        ArrayList mealTimes = this.activity.mealTimes;
        mealTimes.clear();
        // HH:mm gives 24-hour text, such as 07:30 or 19:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);

        try {
          APIResponses.MyDietDay myDietDay = DietCache.myDietDay;
          if(myDietDay != null && myDietDay.day != null) {
            Iterator iterator = myDietDay.day.meals.iterator();
            while (iterator.hasNext()) {
              APIResponses.UserRecipeMeal meal = (APIResponses.UserRecipeMeal)iterator.next();

              String time = dateFormat.format(meal.meal_time).replace(" am", "").replace(" pm", "");

              mealTimes.add(new APIBodies.MealTime(meal.meal_type, time));
            }
          }

          if(DietCache.lastDietResponse != null && DietCache.lastDietResponse.days != null && DietCache.lastDietResponse.days.size() > 0) {
              Iterator mealIterator = DietCache.lastDietResponse.days.get(0).meals.iterator();

              while(mealIterator.hasNext()) {
                  APIResponses.UserRecipeMeal meal = (APIResponses.UserRecipeMeal)mealIterator.next();
                  String time = dateFormat.format(meal.meal_time).replace(" am", "").replace(" pm", "");
                  mealTimes.add(new APIBodies.MealTime(meal.meal_type, time));
              }
          }
        }

        catch(Exception e) {
          // A failure leaves the list holding the entries added before it, and setupViews below
          // still runs.
          e.printStackTrace();
        }
      }
    }

    ConfigureDietActivity.setupViews(this.activity);
  }

  @Override
  public final void error(String message, Throwable throwable) {
    super.error(message, throwable);
    ConfigureDietActivity.setupViews(this.activity);
  }
}
