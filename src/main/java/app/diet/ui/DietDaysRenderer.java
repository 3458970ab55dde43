/*
 * Fills the diet detail panel with one row per diet day; DietDetailCallback posts it through a
 * Handler once a custom diet has loaded. The comment block is shown only for a non-empty comment.
 * Each row is labelled with the capitalized weekday name from the fragment and gets a
 * MealExpandListener sharing the container and row list. An exception is printed and ends the
 * loop, keeping rows already added.
 */
package app.diet.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.ArrayList;

public final class DietDaysRenderer implements Runnable {
    public final DietDetailCallback holder;
    public final APIResponses.SingleDietRespone diet;

    public DietDaysRenderer(DietDetailCallback holder, APIResponses.SingleDietRespone diet) {
        this.holder = holder;
        this.diet = diet;
    }

    @Override
    public final void run() {
        DietDetailCallback holder = this.holder;
        DietWeekFragment fragment = holder.fragment;
        APIResponses.SingleDietRespone diet = this.diet;
        View detailsView = holder.detailsView;
        // A single list is shared by every row's listener and filled during the loop, so by the
        // time a click arrives each listener holds all rows.
        ArrayList dayViews = new ArrayList<>();
        try {
            LinearLayout daysLayout = (LinearLayout) detailsView.findViewById(2131296567);
            LayoutInflater layoutInflater = fragment.getActivity().getLayoutInflater();
            if (StringUtils.isNotEmpty(diet.comment)) {
                detailsView.findViewById(2131296576).setVisibility(View.VISIBLE);
                ((TextView) detailsView.findViewById(2131296575)).setText(diet.comment);
            } else {
                detailsView.findViewById(2131296576).setVisibility(View.GONE);
            }
            for (APIResponses.UserDayDietDetail detail : diet.days) {
                View dayView = layoutInflater.inflate(2131493140, daysLayout, false);
                TextView dayNameView = (TextView) dayView.findViewById(2131297245);
                int dayIndex = detail.day_number;
                String[] dayNames = fragment.weekdays;
                // Map the diet day number onto the weekday names index
                if (dayIndex == 7) {
                    dayIndex = 1;
                } else {
                    dayIndex++;
                }
                dayNameView.setText(StringUtils.capitalize(dayNames[dayIndex]));
                daysLayout.addView(dayView);
                dayViews.add(dayView);
                dayView.setOnClickListener(new MealExpandListener(fragment, daysLayout, dayViews, detail, layoutInflater));
            }
            daysLayout.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
