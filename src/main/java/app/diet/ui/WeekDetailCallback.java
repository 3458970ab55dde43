/*
 * Fills a WeekDietFragment with one week of diet days once the API answers. It builds the
 * DietDayAdapter, copies the days into the fragment's shared list, shows the list and sets
 * dataLoaded. With a server start date the days keep server order and the list may scroll to
 * today. Without one, days are rotated to begin at the weekday of the fragment's initDate and
 * renumbered.
 */
package app.diet.ui;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;
import app.cards.DietDayAdapter;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class WeekDetailCallback extends ArgumentCallback {
  public final WeekDietFragment fragment;

  public WeekDetailCallback(WeekDietFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void done(Object result) {
    APIResponses.PersonalDietResponse response = (APIResponses.PersonalDietResponse) result;
    WeekDietFragment fragment = this.fragment;

    if(fragment.canApplyChanges()) {
      Calendar requestedWeekDate;
      long elapsedMillis;
      int dayInterval;
      try {
        if(response.init_date != null) {
          requestedWeekDate = Calendar.getInstance();
          // Fields 11 to 14 are hour, minute, second and millisecond, so this is local midnight
          // today.
          requestedWeekDate.set(11, 0);
          requestedWeekDate.set(12, 0);
          requestedWeekDate.set(13, 0);
          requestedWeekDate.set(14, 0);

          elapsedMillis = requestedWeekDate.getTime().getTime() - response.init_date.getTime();
          // Whole days since the start, truncated: a start two days and some hours before midnight
          // gives 2, while a start later than midnight today gives zero or less.
          dayInterval = ((int)TimeUnit.DAYS.convert(elapsedMillis, TimeUnit.MILLISECONDS));
          fragment.adapter = new DietDayAdapter(fragment.getActivity(), fragment.days, fragment.getChildFragmentManager(), response.base_diet_id, response.week_number, response.init_date, ((int)dayInterval), fragment.myWeek);
        }
        else {
          fragment.adapter = new DietDayAdapter(fragment.getActivity(), fragment.days, fragment.getChildFragmentManager(), response.base_diet_id, response.week_number, fragment.initDate, -1, fragment.myWeek);
        }

        // The adapter is attached before the null check, so missing days leave an empty adapter
        // and a hidden list with the progress bar removed.
        fragment.recyclerView.setAdapter(fragment.adapter);

        if(response.days == null) {
          Toast.makeText(fragment.getActivity(), 2131886886, 1).show();
          fragment.progressBar.setVisibility(View.GONE);
          return;
        }

        int dayIndex = 0;
        if(response.init_date != null) {
          fragment.days.addAll(response.days);
        }
        else {
          // Rotate the days so the list starts on the weekday of initDate
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(fragment.initDate);
          calendar.setFirstDayOfWeek(2);
          // Field 7 is DAY_OF_WEEK with Monday as 2, so a Monday start gives 0, Wednesday 2 and
          // Sunday -1.
          dayIndex = calendar.get(7) - 2;
          int position = 0;

          while(position < response.days.size()) {
            dayIndex %= response.days.size();
            int dayPosition = dayIndex;
            if(dayIndex < 0) {
              // With seven days and a Wednesday start, positions 0 to 6 take days 2, 3, 4, 5, 6,
              // 0, 1; a Sunday start reads day 6 first.
              dayPosition = dayIndex + 7;
            }

            response.days.get(dayPosition).day_number = position + 1;
            fragment.days.add(((APIResponses.UserDayDietDetail)response.days.get(dayPosition)));

            ++position;
            ++dayIndex;
          }
        }

        fragment.adapter.notifyDataSetChanged();
        fragment.dataLoaded = true;
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
        // Only the user's own running week scrolls, and only once today is past its first day.
        if(response.init_date != null && fragment.myWeek) {
          Calendar today = Calendar.getInstance();
          today.set(11, 0);
          today.set(12, 0);
          today.set(13, 0);
          today.set(14, 0);

          long tmp = today.getTime().getTime() - response.init_date.getTime();
          if(TimeUnit.DAYS.convert(tmp, TimeUnit.MILLISECONDS) > 0) {
            // Scroll to today's day of the running week
            fragment.recyclerView.post(new DayScrollTask(this, TimeUnit.DAYS.convert(tmp, TimeUnit.MILLISECONDS)));
          }
        }
      }

      catch(Exception e) {
        e.printStackTrace();
        FragmentActivity activity = fragment.getActivity();
        if(activity != null) {
          // The toast is shown only while an activity is still attached.
          Toast.makeText(activity, 2131886886, 1).show();
        }
      }
    }
  }
}
