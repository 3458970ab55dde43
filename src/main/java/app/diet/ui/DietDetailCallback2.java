/*
 * Receives the base-diet detail response that DietDetailFragment requests, and fills that
 * fragment's screen from it. The constructor stores the fragment, the diet id, the starting week
 * and the header views. done() then writes the title, week count, week pager, image, description
 * and info buttons. For a diet that is neither custom nor marked as mine, it hides the week
 * navigation and sends a week-1 request through DietWeekDetailCallback instead of building the
 * pager. The listeners it creates reach the fragment again through this object's public fields.
 */
package app.diet.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.a2t.a2tlib.views.text.HtmlTextViewWrapper;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;

import app.base.DietCache;
import app.cards.WeekPagerAdapter;
import app.home2.FragmentNavigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.analytics.Analytics;

import java.util.HashMap;

public final class DietDetailCallback2 extends ArgumentCallback {
    public final ImageView image;
    public final TextView titleView;
    public final TextView descriptionView;
    /**
     * The 1-based week shown first; done() turns it into pager index weekNumber - 1.
     */
    public final int weekNumber;
    public final Integer dietId;
    public final DietDetailFragment fragment;

    public DietDetailCallback2(DietDetailFragment fragment, Integer dietId, int weekNumber, ImageView image, TextView titleView, TextView descriptionView) {
        this.fragment = fragment;
        this.dietId = dietId;
        this.weekNumber = weekNumber;
        this.image = image;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    public final void done(Object diet) {
        boolean showWeekPager = true;
        // The result must be a SingleDietRespone, and this cast sits outside both try blocks.
        APIResponses.SingleDietRespone singleDiet = (APIResponses.SingleDietRespone)diet;
        ImageView image = this.image;
        Integer dietId = this.dietId;
        DietDetailFragment fragment = this.fragment;
        int weekNumber = this.weekNumber;
        // First stage: title and week count. Any exception here presses back on the hosting
        // activity and returns, so the second stage never runs on a response whose title or week
        // count could not be read.
        try {
            FragmentNavigator.instance.updateTitle(singleDiet.diet_title);
            fragment.dietTitle = singleDiet.diet_title;
            // Gives the shared cached diet week 1 when it has none, the same fallback
            // DietDetailFragment uses for the user's own diets.
            if (DietCache.lastDietResponse != null && DietCache.lastDietResponse.week_number == null) {
                DietCache.lastDietResponse.week_number = 1;
            }
            int v = singleDiet.total_weeks;
            // total_weeks_available takes precedence over total_weeks. For example, 12 total with
            // 4 available gives totalWeeks 4, and that value later sizes WeekPagerAdapter.
            if (singleDiet.total_weeks_available != null) {
                fragment.totalWeeks = singleDiet.total_weeks_available;
            } else {
                fragment.totalWeeks = v;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
            return;
        }
        try {
            // Inner try: a failure while choosing the layout is only logged. The pager, analytics
            // and header below still run, with showWeekPager as far as it had been set.
            try {
                // Custom diets keep the week bar and show a label from getQuantityString, which
                // picks the plural form by total_weeks_available.
                if (singleDiet.custom.intValue() == 1) {
                    String title = fragment.getResources().getQuantityString(2131755014, singleDiet.total_weeks_available.intValue(), singleDiet.total_weeks_available);
                    fragment.emptyLabel.setText(String.valueOf(title));
                    fragment.emptyLabel.setVisibility(View.VISIBLE);
                    fragment.weekNavBar.setVisibility(View.VISIBLE);
                } else if (!fragment.mine) {
                    fragment.weekNavBar.setVisibility(View.GONE);
                    fragment.weekPager.setVisibility(View.GONE);
                    showWeekPager = false;
                    APIHelper.getInstance().getDietWeekDetail(dietId, 1, new DietWeekDetailCallback(this));
                }
            }
            catch (Exception exception1) {
                exception1.printStackTrace();
            }
            // Reached with showWeekPager true only for custom diets and for the user's own diets.
            if (showWeekPager) {
                fragment.weekPager.setAdapter(new WeekPagerAdapter(fragment.getChildFragmentManager(), singleDiet.id, fragment.totalWeeks, singleDiet.plan_link, weekNumber));
                fragment.weekPager.setOffscreenPageLimit(1);
                // updateWeekLabels reads the adapter's count, so the adapter must be set before it
                // runs. Week 3 maps to page index 2.
                int weekIndex = weekNumber - 1;
                DietDetailFragment.updateWeekLabels(fragment, weekIndex);
                fragment.weekPager.addOnPageChangeListener(new WeekPageChangeListener(this));
                fragment.weekPager.setCurrentItem(weekIndex);
            }
            HashMap<String, Object> attributes = new HashMap<String, Object>();
            attributes.put("Diet id", dietId);
            attributes.put("Diet Week Number", weekNumber);
            attributes.put("Custom", singleDiet.custom.intValue() == 1);
            Analytics.trackEvent("See Diet", attributes);  // track analytics event "See Diet"
            // Glide loads image_url into the header image with a crossfade.
            Glide.with(image).load(singleDiet.image_url).transition(DrawableTransitionOptions.withCrossFade()).into(image);
            this.titleView.setText(singleDiet.diet_title.trim());
            if (StringUtils.isNotEmpty(singleDiet.diet_description)) {
                // Newlines become <br> so that line breaks survive HTML rendering; taps on links
                // in the text go to DietMessageCallback.
                String description = singleDiet.diet_description.replace("\n", "<br>");
                HtmlTextViewWrapper.loadHtml(this.descriptionView, description, true, new DietMessageCallback(this));
            }
            // Each info button is shown only when its text is non-empty. Mode 0 opens the
            // more-info page and mode 1 opens the reviews URL.
            if (StringUtils.isNotEmpty(singleDiet.diet_more_info)) {
                fragment.moreInfoButton.setVisibility(View.VISIBLE);
                fragment.moreInfoButton.setOnClickListener(new DietInfoClickListener(this, singleDiet, 0));
            } else {
                fragment.moreInfoButton.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(singleDiet.diet_reviews)) {
                fragment.reviewsButton.setVisibility(View.VISIBLE);
                fragment.reviewsButton.setOnClickListener(new DietInfoClickListener(this, singleDiet, 1));
            } else {
                fragment.reviewsButton.setVisibility(View.GONE);
            }
        }
        catch (Exception exception2) {
            // A failure in the second stage also leaves the screen by pressing back.
            exception2.printStackTrace();
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        }
    }
}
