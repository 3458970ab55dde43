/*
 * Runs after the automatic start of a premium user's next diet week succeeds. It scrolls the home
 * tabs back to the first tab, requests a reload, clears the current fragment's back stack and
 * reloads that fragment. Then, if the home fragment still has an activity, it opens a notification
 * screen. The day given at construction supplies the ids, the custom flag and the next week number
 * for that screen.
 */
package app.home;

import android.content.Intent;

import app.home2.FragmentNavigator;
import app.home2.HomeTabController;

import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.AutoStartedWeekNotificationActivity;
import com.pelrolor.ixdato.api.APIResponses;

public final class AutoStartWeekCallback extends SimpleCallback {
   public final DietWeekChecker fragment;
   public final APIResponses.MyDietDay day;

   public AutoStartWeekCallback(DietWeekChecker fragment, APIResponses.MyDietDay day) {

      super();
      this.fragment = fragment;
      this.day = day;
   }

   @Override
   public void done() {
      HomeTabController.instance.scrollToFirstTab();
      FragmentNavigator.requestReload();
      FragmentNavigator navigator = FragmentNavigator.instance;
      if (navigator.fragment != null) {
         navigator.fragment.clearBackStack(null);
      }

      navigator.reloadFragment();
      HomeFragment homeFragment = this.fragment.fragment;
      if (homeFragment.getActivity() != null) {
         Intent autoStartedNotification = new Intent(homeFragment.getActivity(), AutoStartedWeekNotificationActivity.class);
         // custom is true only when the day's value equals the boxed integer 1; a null value gives
         // false.
         autoStartedNotification.putExtra("custom", this.day.custom != null && this.day.custom.equals(1));
         autoStartedNotification.putExtra("base_diet_id", this.day.base_diet_id);
         autoStartedNotification.putExtra("diet_id", this.day.diet_id);
         autoStartedNotification.putExtra("week_number", this.day.next_week.week_number);
         homeFragment.getActivity().startActivity(autoStartedNotification);
      }

   }
}
