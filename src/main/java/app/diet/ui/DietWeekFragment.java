/*
 * One page of the week pager. onCreateView shows either a locked panel, with a sign-up button when
 * a plan link is present, or the normal week panel, then requests that week's detail with a
 * DietDetailCallback. handleDietResponse acts on a week response. A missing week or week 1 or
 * lower opens ConfigureDietActivity. Later weeks start the diet directly through
 * DietManager.chooseDiet. The arguments are read again on every onCreateView.
 */
package app.diet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import links.PlanLinkClickListener;
import app.base.DietManager;
import com.a2t.a2tlib.content.compat.A2TFragment;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.diets.ConfigureDietActivity;

import java.text.DateFormatSymbols;
import java.util.Date;

public class DietWeekFragment extends A2TFragment {
    public Integer baseDietId;
    public Integer weekNumber;
    /**
     * Localized weekday names for the default locale, indexed by the Calendar day constants 1 to
     * 7.
     */
    public final String[] weekdays;
    public boolean currentWeek;

    public DietWeekFragment() {
        this.weekdays = DateFormatSymbols.getInstance().getWeekdays();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492949, container, false);
        Button retryButton = (Button)rootView.findViewById(2131296568);
        TextView loadingLabel = (TextView)rootView.findViewById(2131296569);
        // getInt with no default gives 0 when baseDietId is missing; weekNumber defaults to week
        // 1.
        this.baseDietId = this.getArguments().getInt("baseDietId");
        this.weekNumber = this.getArguments().getInt("weekNumber", 1);
        this.currentWeek = this.getArguments().getBoolean("currentWeek");
        boolean locked = this.getArguments().getBoolean("locked", false);
        String link = this.getArguments().getString("link");
        // Locked weeks swap the panels; the sign-up button appears only with a non-empty link and
        // uses PlanLinkClickListener in mode 1.
        if (locked) {
            rootView.findViewById(2131296578).setVisibility(View.VISIBLE);
            rootView.findViewById(2131296577).setVisibility(View.GONE);
            Button signUpButton = (Button)rootView.findViewById(2131296579);
            if (StringUtils.isEmpty(link)) {
                signUpButton.setVisibility(View.GONE);
            } else {
                signUpButton.setVisibility(View.VISIBLE);
                PlanLinkClickListener linkClickListener = new PlanLinkClickListener(1, this, link);
                signUpButton.setOnClickListener(linkClickListener);
            }
        } else {
            rootView.findViewById(2131296578).setVisibility(View.GONE);
            rootView.findViewById(2131296577).setVisibility(View.VISIBLE);
        }
        // The callback gets the retry button, loading label and root view to update when the week
        // detail arrives.
        DietDetailCallback detailCallback = new DietDetailCallback(this, retryButton, loadingLabel, rootView);
        APIHelper.getInstance().getDietWeekDetail(this.baseDietId, this.weekNumber, detailCallback);
        return rootView;
    }

    public final void handleDietResponse(APIResponses.SingleDietRespone diet) {
        boolean custom = false;
        // Does nothing if this page has no base id or the response has no id.
        if (this.baseDietId == null || diet.id == null) {
            return;
        }
        // A week_number of 0 or 1 opens ConfigureDietActivity with that number as
        // lastDietWeekNumber; weeks 2 and up skip configuration.
        if (diet.week_number == null || diet.week_number.intValue() <= 1) {
            FragmentActivity activity = this.getActivity();
            Integer baseDietId = diet.base_diet_id;
            String title = diet.diet_title;
            String imageUrl = diet.image_url;
            // Without a week number in the answer, the week this page asked for is configured.
            int weekNumber = diet.week_number != null ? diet.week_number.intValue() : this.weekNumber.intValue();
            // custom is true only for an explicit 1; null counts as not custom.
            if (diet.custom != null && diet.custom.equals(1)) {
                custom = true;
            }
            // The first week opens the diet configuration screen
            if (activity != null) {
                Intent intent = new Intent(activity, ConfigureDietActivity.class);
                intent.putExtra("is_custom", custom);
                intent.putExtra("lastDietImage", imageUrl);
                intent.putExtra("title", title);
                intent.putExtra("lastDietBaseDietId", baseDietId);
                intent.putExtra("lastDietWeekNumber", weekNumber);
                // Activity.startActivityForResult is used with request code 0, so the result
                // returns to the activity rather than this fragment.
                activity.startActivityForResult(intent, 0);
            }
            return;
        }
        // Weeks 2 and above start at once. chooseDiet gets the custom flag, base diet id, week,
        // the current time, false, a log reason, the stored meal schedule and a
        // CacheResetCallback.
        boolean cus = diet.custom != null && diet.custom.equals(1);
        Integer baseDietId = diet.base_diet_id;
        int week = diet.week_number.intValue();
        Date date = new Date();
        DietManager.chooseDiet(cus, baseDietId, week, date, false, "The user is starting a week pressing the button from the diet weeks view", DietManager.loadMealSchedule(), new CacheResetCallback());
        return;
    }

}
