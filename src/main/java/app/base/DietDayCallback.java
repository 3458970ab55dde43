/*
 * Turns the current diet-day response into home-screen state. It normalises the week number,
 * clears a stale shopping-list marker, records the status and ids in AppPreferences and DietCache,
 * then inflates one of four layouts chosen by the status string and adds it to the home fragment's
 * my-menu container. The button listeners wired here carry the checker and the response onward,
 * and outdated plans ask the checker to look up the next week. On failure the cached day is
 * cleared. A 404 shows either the all-diets prompt or, when hasDiet is set, a deferred action once
 * the user session is available; any other error hides the container.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.RateAppNotificationActivity;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.IxdatoAPIException;

import java.text.SimpleDateFormat;

import timber.log.Timber;

import androidx.core.content.res.ResourcesCompat;
import app.callbacks.ActionClickListener;
import app.home.ContinueFreePlanClickListener;
import app.home.DietDayRenderTask;
import app.home.DietWeekChecker;
import app.home.HomeFragment;
import app.home.MyMenuClickListener;
import app.home.PlansButtonListener;
import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.HistoryClickListener;
import app.prefs.AppPreferences;
import app.base.UserSession;

public final class DietDayCallback extends ArgumentCallback
{
    /**
     * Week checker whose fragment field supplies the HomeFragment that every view here is inflated
     * into and added to.
     */
    public final DietWeekChecker fragment;

    public DietDayCallback(DietWeekChecker checker)
    {
        this.fragment = checker;
    }

    @Override
    public final void done(Object obj)
    {
        // The argument must be a non-null MyDietDay, because status is dereferenced with equals
        // further down.
        APIResponses.MyDietDay myDietDay = (APIResponses.MyDietDay) obj;
        Integer one = 1;
        Integer notSet = -1;
        final DietWeekChecker checker = this.fragment;
        HomeFragment homeFragment = checker.fragment;
        // An assigned plan with no week yet is treated as week 1, so the shopping-list check and
        // the assigned-week text below both have a number to use.
        if ("assigned".equals(myDietDay.status) && myDietDay.week_number == null) {
            myDietDay.week_number = one;
        }
        // Both values read -1 when no shopping list has been stored.
        int shoplistDietId = AppPreferences.getInt("shoplist_base_diet_id", notSet);
        int shoplistWeek = AppPreferences.getInt("shoplist_week_number", notSet);
        // The stored shopping list is dropped when it belongs to another diet or to an earlier
        // week. For example, stored diet 5 week 2 is cleared for diet 5 week 3, but kept for week
        // 1 or 2. Nothing is cleared when the diet id or the week is null.
        if (myDietDay.base_diet_id != null && myDietDay.week_number != null && (shoplistDietId != myDietDay.base_diet_id.intValue() || shoplistWeek < myDietDay.week_number.intValue())) {
            AppPreferences.remove("shoplist_base_diet_id");
            AppPreferences.remove("shoplist_week_number");
        }
        // The status and the response are saved before a layout is chosen, so readers of DietCache
        // or current_diet_status see this day even when no view ends up inflated.
        AppPreferences.putString("current_diet_status", myDietDay.status, false);
        DietCache.myDietDay = myDietDay;
        // A status other than in_progress, assigned, future or outdated only updates the cache and
        // the status preference, and adds no view.
        if (myDietDay.status.equals("in_progress")) {
            AppPreferences.putInt(myDietDay.base_diet_id, "current_diet_base_id");
            AppPreferences.putInt(myDietDay.week_number, "current_diet_week_number");
            Timber.d("onDietInProgress %s", myDietDay.base_diet_id);
            // The rating screen opens only when hasDiet is false, the plan is in progress at week
            // 2 and user_rated is not set. It also needs the fragment to still have an activity.
            if (!homeFragment.hasDiet && myDietDay.week_number != null && (myDietDay.week_number.intValue() == 2) && !AppPreferences.getBoolean("user_rated", Boolean.valueOf(false))) {
                Activity activity = homeFragment.getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, RateAppNotificationActivity.class));
                }
            }
            HomeFragment.trackMealPlan("In Progress", myDietDay, null);
            View inProgressView = homeFragment.inflateLayout(R.layout.fragment_home_in_progress_diet);
            if (inProgressView != null) {
                // Filling the in-progress view is posted to the main looper and done by
                // DietDayRenderTask, which receives the checker, the view and the response.
                new Handler(Looper.getMainLooper()).post(new DietDayRenderTask(checker, inProgressView, myDietDay));
            }
        } else if (myDietDay.status.equals("assigned")) {
            AppPreferences.putInt(myDietDay.base_diet_id, "current_diet_base_id");
            AppPreferences.putInt(myDietDay.week_number, "current_diet_week_number");
            HomeFragment.trackMealPlan("Assigned", myDietDay, null);
            View assignedView = homeFragment.inflateLayout(R.layout.fragment_home_assigned_diet);
            if (assignedView != null) {
                // The start button and the week text are wired, and the view is added, only while
                // the fragment still accepts changes; otherwise the inflated view is not used.
                if (homeFragment.canApplyChanges()) {
                    ((Button) assignedView.findViewById(R.id.homeStartDietBtn)).setOnClickListener(new ActionClickListener(11, checker, myDietDay));
                    ((TextView) assignedView.findViewById(R.id.homeChooseDietWeekTV)).setText(homeFragment.getResources().getString(R.string.fragment_home_choose_diet_select_diet, new Object[]{myDietDay.week_number}));
                    homeFragment.addViewToContainer(assignedView, R.id.home_my_menu);
                }
            }
        } else if (myDietDay.status.equals("future")) {
            AppPreferences.putInt(myDietDay.base_diet_id, "current_diet_base_id");
            AppPreferences.putInt(myDietDay.week_number, "current_diet_week_number");
            HomeFragment.trackMealPlan("Future", myDietDay, null);
            View futureView = homeFragment.inflateLayout(R.layout.fragment_home_future_diet);
            // Unlike the assigned case, the future view is added whenever it inflates. Only its
            // button and texts are skipped when canApplyChanges is false.
            if (futureView != null) {
                if (homeFragment.canApplyChanges()) {
                    ((Button) futureView.findViewById(R.id.homeStartFutureDietBtn)).setOnClickListener(new HistoryClickListener(1));
                    TextView weekText = (TextView) futureView.findViewById(R.id.homeFutureDietWeek);
                    TextView titleText = (TextView) futureView.findViewById(R.id.homeFutureDietTitle);
                    // SimpleDateFormat uses the default locale and renders the day of month and
                    // the full month name around a quoted literal. init_date must be non-null
                    // here.
                    String df = new SimpleDateFormat("dd 'de' MMMM").format(myDietDay.init_date);
                    if (myDietDay.custom != null && myDietDay.custom.equals(one)) {
                        weekText.setText(myDietDay.diet_title);
                    }
                    weekText.setText(homeFragment.getResources().getString(R.string.fragment_home_future_diet_title, new Object[]{myDietDay.week_number, df}));
                    titleText.setText(myDietDay.diet_title);
                }
                homeFragment.addViewToContainer(futureView, R.id.home_my_menu);
            }
        } else if (myDietDay.status.equals("outdated")) {
            // An outdated plan clears the current diet id but still stores its week number. In
            // both branches below, its id is kept under last_current_diet_base_id.
            AppPreferences.remove("current_diet_base_id");
            AppPreferences.putInt(myDietDay.week_number, "current_diet_week_number");
            HomeFragment.trackMealPlan("Outdated", myDietDay, null);
            View outdatedView;
            // When hasDiet is true, the premium layout is used: its next-week button is hidden and
            // checker.checkNextWeek is called. Otherwise the free layout is used.
            if (homeFragment.hasDiet) {
                outdatedView = homeFragment.inflateLayout(R.layout.fragment_home_outdated_diet_for_premium);
                if (outdatedView != null && homeFragment.canApplyChanges()) {
                    ((Button) outdatedView.findViewById(R.id.homeOutdatedNextWeekBtn)).setVisibility(View.GONE);
                    checker.checkNextWeek(myDietDay);
                    ((Button) outdatedView.findViewById(R.id.homeChoosePlanBtn)).setOnClickListener(new PlansButtonListener());
                    AppPreferences.putInt(myDietDay.base_diet_id, "last_current_diet_base_id");
                    ((TextView) outdatedView.findViewById(R.id.homeOutdatedDietMessage)).setText(homeFragment.getResources().getString(R.string.fragment_home_outdated_diet_for_premium_title, new Object[]{myDietDay.week_number}));
                }
            } else {
                outdatedView = homeFragment.inflateLayout(R.layout.fragment_home_outdated_diet_for_free);
                if (outdatedView != null && homeFragment.canApplyChanges()) {
                    Button continueButton = (Button) outdatedView.findViewById(R.id.homeContinueFreePlanBtn);
                    // When a next week exists, the continue button offers other diets through
                    // ContinueFreePlanClickListener and the next week is checked. Otherwise the
                    // button opens the menu through MyMenuClickListener with argument 0.
                    if (myDietDay.next_week != null) {
                        FragmentActivity activity = homeFragment.getActivity();
                        continueButton.setText(R.string.fragment_home_check_other_diets);
                        continueButton.setOnClickListener(new ContinueFreePlanClickListener(checker, myDietDay, activity));
                        checker.checkNextWeek(myDietDay);
                    } else {
                        continueButton.setOnClickListener(new MyMenuClickListener(checker, 0));
                    }
                    AppPreferences.putInt(myDietDay.base_diet_id, "last_current_diet_base_id");
                    String description = homeFragment.getResources().getString(R.string.fragment_home_outdated_diet_for_free_description);
                    SpannableString styledDescription = new SpannableString(description);
                    String highlight = homeFragment.getString(R.string.fragment_home_outdated_diet_for_free_highlight);
                    // start is -1 when the highlight text is absent, and an empty highlight makes
                    // end equal to start, so the check below rejects both cases. For example,
                    // highlight "XYZ" in "abc XYZ" gives start 4 and end 7.
                    int start = description.indexOf(highlight);
                    int end = highlight.length() + start;
                    // Colour and embolden the highlighted part when it occurs in the description
                    if (start >= 0 && end > start) {
                        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the range pick
                        // up the same colour and style.
                        styledDescription.setSpan(new ForegroundColorSpan(IxdatoApplication.instance.getResources().getColor(R.color.colorPrimary, IxdatoApplication.instance.getTheme())), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // Only the style flags of the bold font are applied, through StyleSpan,
                        // not the typeface itself. A null font leaves the text coloured but
                        // unstyled.
                        Typeface typeface = ResourcesCompat.getFont(IxdatoApplication.instance, R.font.bold_font);
                        if (typeface != null) {
                            styledDescription.setSpan(new StyleSpan(typeface.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    ((TextView) outdatedView.findViewById(R.id.homeFreeOutdatedDietMessage)).setText(styledDescription);
                }
            }
            // The outdated view is added whenever it inflated, even if canApplyChanges was false
            // and its contents were left unset.
            if (outdatedView != null) {
                homeFragment.addViewToContainer(outdatedView, R.id.home_my_menu);
            }
        }
    }

    @Override
    public final void error(String s, Throwable throwable)
    {
        // The cached day is cleared before branching, so no earlier response stays in DietCache
        // after any failure.
        DietWeekChecker checker = this.fragment;
        HomeFragment homeFragment = checker.fragment;
        super.error(s, throwable);
        DietCache.myDietDay = null;
        // Only an IxdatoAPIException with code 404 is treated as having no diet day. Every other
        // throwable is tracked with its message, logged, and hides the my-menu container.
        if (throwable instanceof IxdatoAPIException && ((IxdatoAPIException) throwable).getErrorCode() == 404) {
            HomeFragment.trackMealPlan("Not Found", null, null);
            if (homeFragment.hasDiet) {
                // When hasDiet is true, no view is inflated here; ActionCallback with action 7
                // runs once UserSession reports the user as available.
                UserSession.whenUserAvailable(new ActionCallback(checker, 7));
            } else {
                // Without a diet, the all-diets prompt is shown, and its button opens the menu
                // through MyMenuClickListener with argument 1.
                View allDietsView = homeFragment.inflateLayout(R.layout.fragment_home_all_diets);
                if (allDietsView != null && homeFragment.canApplyChanges()) {
                    ((Button) allDietsView.findViewById(R.id.homeOpenMenuBtn)).setOnClickListener(new MyMenuClickListener(checker, 1));
                    homeFragment.addViewToContainer(allDietsView, R.id.home_my_menu);
                }
            }
        } else {
            HomeFragment.trackMealPlan("Error", null, throwable.getMessage());
            Timber.e(throwable);
            HomeFragment.hideView(homeFragment, R.id.home_my_menu);
        }
    }
}
