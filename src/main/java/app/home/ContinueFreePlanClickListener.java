/*
 * Click handler for the continue-free-plan button. For any week after the first it opens the free
 * meal action screen first. In every case it then asks DietManager to start the day's next week of
 * the base diet from today, with default meal times. The result goes to a
 * ContinueFreePlanCallback, which reads this listener's day and activity.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.DietManager;

import com.pelrolor.ixdato.MealActionFreeActivity;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.Date;

public final class ContinueFreePlanClickListener implements View.OnClickListener {
   public final DietWeekChecker fragment;
   public final APIResponses.MyDietDay day;

   public final Activity activity;

   public ContinueFreePlanClickListener(DietWeekChecker fragment, APIResponses.MyDietDay day, FragmentActivity activity) {
      super();
      this.fragment = fragment;
      this.day = day;
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Fragment homeFragment = fragment.fragment;

      // Week 1 opens no screen here; ContinueFreePlanCallback reloads the fragment in place for
      // that case.
      if (day.next_week.week_number > 1) {
         homeFragment.startActivity(new Intent(homeFragment.getActivity(), MealActionFreeActivity.class));
      }
      DietManager dietManager = DietManager.instance;
      boolean custom = day.custom != null && day.custom.equals(1);

      dietManager.chooseDiet(custom, day.base_diet_id, day.next_week.week_number, new Date(), 
         false, "User is not premium, diet is outdated and the button CONTINUE FREE PLAN was pressed", DietManager.createDefaultMealTimes(), new ContinueFreePlanCallback(this));
   }
}
