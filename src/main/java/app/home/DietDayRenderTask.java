/*
 * Timer task that fills a prepared diet-day view once the home fragment can still take changes. It
 * writes the header with today's date, formatted by the app's date pattern in the first configured
 * locale. It wires the meal header button to history and may queue a tutorial action. It then
 * inserts the view into the home menu container, sized to its content, and hands the day's meals
 * to the shared meal tab controller.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;
import com.google.android.material.tabs.TabLayout;

import app.meal.MealTabsController;
import app.ixdato.ui.HistoryClickListener;

import deferred.DeferredViewAction;
import app.logging.MealLogger;
import app.prefs.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimerTask;

public final class DietDayRenderTask extends TimerTask {
   public final DietWeekChecker fragment;
   public final APIResponses.MyDietDay day;
   public final View rootView;

   public DietDayRenderTask(DietWeekChecker fragment, View rootView, APIResponses.MyDietDay day) {
      super();
      this.fragment = fragment;
      this.rootView = rootView;
      this.day = day;
   }

   @Override
   public void run() {
      HomeFragment homeFragment = fragment.fragment;
      // When canApplyChanges is false the task does nothing, and the view is never added.
      if (homeFragment.canApplyChanges()) {
         TextView dateView = this.rootView.findViewById(R.id.home_diet_day_header_date);
         Object[] formatArgs = new Object[]{(new SimpleDateFormat(homeFragment.getString(R.string.general_date_format), homeFragment.getResources().getConfiguration().getLocales().get(0))).format(Calendar.getInstance().getTime())};
         dateView.setText(homeFragment.getString(R.string.home_diet_day_summary_text, formatArgs));
         ViewPager vp = this.rootView.findViewById(R.id.meal_page_view);
         TabLayout tabLayout = this.rootView.findViewById(R.id.meal_tabs);
         final View mealButton = this.rootView.findViewById(R.id.header_meal_button);
         mealButton.setOnClickListener(new HistoryClickListener(2));
         // The deferred action is queued only while the header tutorial flag is off and the "My
         // Menu" tip has not been shown; posting to the button runs it later on the UI thread.
         if (!AppPreferences.getBoolean("header_tutorial_show", false) && !MealLogger.wasShown("My Menu")) {
            mealButton.post(new DeferredViewAction(this, mealButton, vp));
         }

         homeFragment.addViewToContainer(this.rootView, R.id.home_my_menu);
         View meal_container = homeFragment.rootView.findViewById(R.id.home_my_menu);
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) meal_container.getLayoutParams();
         // -2 is LayoutParams.WRAP_CONTENT, so the container takes the height of the view just
         // inserted.
         layoutParams.height = -2;
         meal_container.setLayoutParams(layoutParams);
         // The meal tab controller is a lazily created singleton; later renders reuse it and call
         // setup again.
         if (MealTabsController.instance == null) {
            MealTabsController.instance = new MealTabsController();
         }

         MealTabsController.instance.setup(vp, tabLayout, homeFragment.getChildFragmentManager(), this.day.base_diet_id, this.day.week_number, this.day.day.meals, true);
      }

   }
}
