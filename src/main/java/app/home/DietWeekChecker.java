/*
 * Wraps a HomeFragment. Given a diet day whose next week is known, it asks DietManager to start
 * that week from today with the saved meal schedule. Success goes to AutoStartWeekCallback, which
 * reads this checker's fragment back.
 */
package app.home;

import app.base.DietManager;

import com.pelrolor.ixdato.api.APIResponses;

import java.util.Date;

public final class DietWeekChecker {
    public final HomeFragment fragment;

    public DietWeekChecker(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void checkNextWeek(APIResponses.MyDietDay myDietDay) {
        // A null day, next_week or week number starts nothing.
        if (myDietDay != null && myDietDay.next_week != null && myDietDay.next_week.week_number != null) {
            DietManager dietManager = DietManager.instance;
            boolean custom = true;

            dietManager.chooseDiet(custom, myDietDay.base_diet_id, myDietDay.next_week.week_number, new Date(), true, "User is premium and diet was outdated so the next week should start automatically", DietManager.loadMealSchedule(), new AutoStartWeekCallback(this, myDietDay));
        }
    }
}
