/*
 * Robolectric tests that drive the app against the local server from AppDriver and then check the
 * server's Store. Each test makes an account, starts the home activity, taps through screens with
 * the text-based find, shows and click helpers, and reads the result back by logging in to the
 * Store with the same email. find lays out the whole window before searching, so list rows are
 * bound and can be matched. DietCache's static fields are cleared before each test so that state
 * from an earlier test cannot leak into the next.
 */
package com.pelrolor.ixdato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PremiumPurchaseTest;
import com.google.android.material.R.id;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.base.DietCache;
import app.base.NestedStepFragment;
import app.base.UserSession;
import app.home2.FragmentNavigator;
import ixdato.server.Store;

/** J16 meal-plan week, J24 diet plans, J27 program guides and challenges, J28 premium upsell. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; every test reads and seeds this server's store.
        AppDriver.server();
    }

    /** Each test starts the app as a new process would: no diet cached from an earlier run. */
    @Before
    public void newProcess() {
        // These static fields live on between tests in the same JVM, so a diet cached by an
        // earlier test would otherwise show on the next home screen.
        DietCache.lastDietResponse = null;
        DietCache.myDietDay = null;
        DietCache.currentPlan = null;
    }

    /** The visible view showing the text, after a layout pass so that lists bind their rows. */
    public static View find(View root, String text) {
        // A measure and layout at 1080 by 1920 lets RecyclerViews create and bind their rows;
        // without it a list has no children to search.
        root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.getRootView().layout(0, 0, 1080, 1920);
        return search(root, text);
    }

    /**
     * Depth first, in child order, returning the first match; a view that is not VISIBLE is
     * skipped together with all its children. The match is by substring, so "Mediterranean" also
     * finds a longer title that contains it.
     */
    static View search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        // The check goes through AppDriver.waitFor with 10000, so text that arrives from the
        // server after the call still counts.
        return AppDriver.waitFor(() -> find(root, text) != null, 10000);
    }

    /** Taps the view showing the text, or the nearest view around it that takes taps. */
    public static void click(View root, String text) {
        // Asserting first turns a missing text into a failure with this message, rather than a
        // null v below.
        assertTrue("no view shows " + text, shows(root, text));
        View v = find(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The screen on top of the current Home tab's stack. */
    static View top() {
        // The last entry of the tab's stack is the screen pushed most recently.
        NestedStepFragment tab = FragmentNavigator.instance.fragment;
        // Settling first lets a push started by the previous tap finish before the stack is read.
        AppDriver.settle(300);
        View screen = ((androidx.fragment.app.Fragment) tab.stack.get(tab.stack.size() - 1)).getView();
        // A screen pushed over another hides it and keeps the taps.
        assertTrue(screen.isClickable() && screen.getBackground().getOpacity() == PixelFormat.OPAQUE);
        return screen;
    }

    /** The user's diet today, as the server has it. */
    static Map<String, Object> dietDay(String email) {
        Store s = AppDriver.server().store();
        // The server is asked as the logged-in user, with the id the app holds in UserSession.
        return s.dietDay(s.login(SubscriptionJobsTest.credentials(email)), String.valueOf(UserSession.getUserId()), null);
    }

    static void tab(Activity home, int index) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(index).select();
        AppDriver.settle(1000);
    }

    @Test
    public void plansAreBrowsedAndAFreePlanIsSelected() {
        SubscriptionJobsTest.account("plans1@example.com");
        Activity home = AppDriver.start();
        home.findViewById(R.id.homeOpenMenuBtn).performClick();
        Activity plans = AppDriver.follow(home, 2000);
        View screen = plans.getWindow().getDecorView();
        assertTrue(shows(screen, "Healthy eating"));
        click(screen, "Mediterranean");
        // The detail comes from the server: objectives, example recipes, the nutritionist's comment.
        assertTrue(shows(screen, "Cook with the season"));
        assertTrue(shows(screen, "The classic pattern with the best evidence"));
        plans.findViewById(R.id.diet_plan_apply_button).performClick();
        assertTrue(AppDriver.waitFor(plans::isFinishing, 10000));
        Store s = AppDriver.server().store();
        // String.valueOf lets a numeric or a string plan id both compare equal to "11".
        assertEquals("11", String.valueOf(s.userJson(s.login(SubscriptionJobsTest.credentials("plans1@example.com"))).get("diet_plan_id")));
    }

    @Test
    public void aPremiumPlanTakesAFreeUserToThePurchaseScreen() {
        SubscriptionJobsTest.account("plans2@example.com");
        Activity home = AppDriver.start();
        home.findViewById(R.id.homeOpenMenuBtn).performClick();
        Activity plans = AppDriver.follow(home, 2000);
        View screen = plans.getWindow().getDecorView();
        click(screen, "High protein");
        assertTrue(shows(screen, "Recover after training"));
        plans.findViewById(R.id.diet_plan_apply_button).performClick();
        // The purchase screen of the plan, with the programme's prices, instead of the plan; each card selects the plan
        // whose price it shows, which the note below the cards names.
        assertTrue(shows(screen, "41,94 €"));
        TextView note = plans.findViewById(R.id.step5_price_text);
        assertTrue(AppDriver.waitFor(() -> note.getText().toString().startsWith("41,94 € for 6 months"), 10000));
        click(screen, "9,99 €");
        // After the tap the note starts with the one-month price, now written as "€9.99", instead
        // of the six-month one.
        assertTrue(AppDriver.waitFor(() -> note.getText().toString().startsWith("€9.99 for 1 month"), 5000));
        assertFalse(plans.isFinishing());
        Store s = AppDriver.server().store();
        // The plan stays unset on the server, because the free user bought nothing.
        assertEquals(null, s.userJson(s.login(SubscriptionJobsTest.credentials("plans2@example.com"))).get("diet_plan_id"));
    }

    @Test
    public void aWeekStartsOnTheChosenDayAtTheChosenMealTimesAndIsShownDayByDay() {
        SubscriptionJobsTest.account("week1@example.com");
        Store s = AppDriver.server().store();
        // With plan 10 chosen on the server, home offers "Week 1 is ready" and the start button.
        s.selectPlan(s.login(SubscriptionJobsTest.credentials("week1@example.com")), "10");
        Activity home = AppDriver.start();
        assertTrue(shows(home.getWindow().getDecorView(), "Week 1 is ready"));
        home.findViewById(R.id.homeStartDietBtn).performClick();
        Activity conf = AppDriver.follow(home, 2000);
        assertTrue(conf instanceof com.pelrolor.ixdato.diets.ConfigureDietActivity);
        // 21:00 is one of the default meal times the configure screen shows before any change.
        assertTrue(shows(conf.getWindow().getDecorView(), "21:00"));

        conf.findViewById(R.id.lunch_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Lunch is set to 13:45; the check on the server below finds it at meal index 2 of the
        // first day.
        picker.updateTime(13, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start day, typed into the date picker: two days from now.
        conf.findViewById(R.id.configure_treatment_day_label).performClick();
        AppDriver.settle(300);
        View dialog = ((DialogFragment) ((FragmentActivity) conf).getSupportFragmentManager().findFragmentByTag("datePicker"))
                .getDialog().getWindow().getDecorView();
        // The header toggle switches the material picker from the calendar to typed input.
        dialog.findViewById(id.mtrl_picker_header_toggle).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        ((TextInputLayout) dialog.findViewById(id.mtrl_picker_text_input_date)).getEditText()
                .setText(new SimpleDateFormat("MM/dd/yy", Locale.US).format(day.getTime()));
        dialog.findViewById(id.confirm_button).performClick();
        AppDriver.settle(300);
        String start = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(day.getTime());
        // The label shows the same day as dd.MM.yyyy.
        assertEquals(start, ((TextView) conf.findViewById(R.id.configure_treatment_day_label)).getText().toString());
        // Opened again, the picker holds the chosen day (at midnight UTC, as it keeps days), not today.
        conf.findViewById(R.id.configure_treatment_day_label).performClick();
        AppDriver.settle(300);
        MaterialDatePicker<?> again = (MaterialDatePicker<?>) ((FragmentActivity) conf).getSupportFragmentManager().findFragmentByTag("datePicker");
        SimpleDateFormat utcDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        utcDay.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The selection is a Long in milliseconds at that day's UTC midnight; formatted in UTC it
        // must give the same yyyy-MM-dd as the chosen day in the local zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), utcDay.format(new Date((Long) again.getSelection())));
        again.dismiss();
        AppDriver.settle(300);
        conf.findViewById(R.id.treatment_submit).performClick();
        assertTrue(AppDriver.waitFor(conf::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());
        // Robolectric does not hand the result back on its own, so the configure screen's code and
        // intent are delivered to home here.
        shadowOf(home).receiveResult(conf.getIntent(), shadowOf(conf).getResultCode(), shadowOf(conf).getResultIntent());

        Map<String, Object> week = s.userLastDiet(s.login(SubscriptionJobsTest.credentials("week1@example.com")), String.valueOf(UserSession.getUserId()));
        String isoDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        assertEquals(isoDay, week.get("init_date"));
        Map<?, ?> firstDay = (Map<?, ?>) ((List<?>) week.get("days")).get(0);
        // meal_time joins the chosen start day with the picked time, e.g. the start day followed
        // by " 13:45:00".
        assertEquals(isoDay + " 13:45:00", ((Map<?, ?>) ((List<?>) firstDay.get("meals")).get(2)).get("meal_time"));

        // Back in the app later: the week is announced and shows its days from the chosen one.
        home = AppDriver.start();
        assertTrue(shows(home.getWindow().getDecorView(), "Week 1 starts on"));
        home.findViewById(R.id.homeStartFutureDietBtn).performClick();
        View plan = top();
        // The weekday name, in the default locale, of the start day is the first day the plan
        // shows.
        assertTrue(shows(plan, new SimpleDateFormat("EEEE").format(day.getTime())));
        assertTrue(shows(plan, "Oat porridge with banana"));
        assertEquals("Week 1", ((TextView) plan.findViewById(R.id.my_meal_plan_pager_0)).getText().toString());
    }

    @Test
    public void theRunningWeeksMealTimesChangeFromTheProfile() {
        int userId = SubscriptionJobsTest.account("week2@example.com");
        Store s = AppDriver.server().store();
        // A running week of plan 1 makes the configure screen warn that the week in progress is
        // being changed.
        s.startWeek(s.login(SubscriptionJobsTest.credentials("week2@example.com")), "1", "1", new JsonObject());
        Activity home = AppDriver.start();
        tab(home, 4);
        click(home.getWindow().getDecorView(), "Meal times");
        Activity conf = AppDriver.follow(home, 2000);
        assertTrue(shows(conf.getWindow().getDecorView(), "You are changing the week in progress"));
        conf.findViewById(R.id.dinner_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        conf.findViewById(R.id.treatment_submit).performClick();
        assertTrue(AppDriver.waitFor(conf::isFinishing, 10000));
        assertEquals("Meal times saved.", ShadowToast.getTextOfLatestToast());
        Map<String, Object> week = s.userLastDiet(s.login(SubscriptionJobsTest.credentials("week2@example.com")), String.valueOf(userId));
        Map<?, ?> firstDay = (Map<?, ?>) ((List<?>) week.get("days")).get(0);
        // Meal index 4 is the dinner set to 20:30; only the end is checked because the date part
        // depends on the day the week started.
        assertTrue(((Map<?, ?>) ((List<?>) firstDay.get("meals")).get(4)).get("meal_time").toString().endsWith("20:30:00"));
    }

    @Test
    @Config(shadows = SubscriptionJobsTest.PlayServicesOnDevice.class)
    public void pastDietsAreListedAndOneStartsAgainFromItsDetail() {
        // Signing up and paying in the store makes this user premium, with the Play Services
        // shadow making the store available.
        Activity sub = SubscriptionJobsTest.afterSignUp("history1@example.com");
        PremiumPurchaseTest.payInStore(sub);
        // Ten days ago the user followed the first week of the Mediterranean plan; this week another plan.
        Store s = AppDriver.server().store();
        JsonObject earlier = new JsonObject();
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DATE, -10);
        // The earlier week starts ten days before today.
        earlier.addProperty("init_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(then.getTime()));
        // Plan 2 week 1 is the earlier Mediterranean week; plan 1 week 1 is the current one.
        s.startWeek(s.login(SubscriptionJobsTest.credentials("history1@example.com")), "2", "1", earlier);
        s.startWeek(s.login(SubscriptionJobsTest.credentials("history1@example.com")), "1", "1", new JsonObject());
        Activity home = AppDriver.start();
        tab(home, 4);
        click(home.getWindow().getDecorView(), "Diet history");
        View history = top();
        assertTrue(shows(history, "Seasonal vegetables, legumes twice a week"));
        click(history, "Mediterranean");
        View detail = top();
        assertTrue(shows(detail, "More information"));
        click(detail, "See a sample week");
        // Restarting is asynchronous, so the test waits until the server reports a diet in
        // progress before checking which one it is.
        assertTrue(AppDriver.waitFor(() -> "in_progress".equals(dietDay("history1@example.com").get("status")), 10000));
        assertEquals("Mediterranean", dietDay("history1@example.com").get("diet_title"));
    }

    @Test
    @Config(shadows = SubscriptionJobsTest.PlayServicesOnDevice.class)
    public void theProgramsGuidesAndChallengesOpenFromHome() throws Exception {
        Activity sub = SubscriptionJobsTest.afterSignUp("program1@example.com");
        PremiumPurchaseTest.payInStore(sub);
        Activity home = AppDriver.start();
        assertTrue(shows(home.getWindow().getDecorView(), "Guides"));
        home.findViewById(R.id.program_card).performClick();
        Activity guides = AppDriver.follow(home, 2000);
        assertTrue(shows(guides.getWindow().getDecorView(), "Planning your week"));
        click(guides.getWindow().getDecorView(), "Reading food labels");
        Activity page = AppDriver.follow(guides, 2000);
        // The URL loaded in the web view is fetched from the server to check that the tapped
        // guide's page was opened.
        String url = shadowOf(((SimpleWebViewActivity) page).webView).getLastLoadedUrl();
        assertTrue(SubscriptionJobsTest.page(url).contains("<h1>Reading food labels</h1>"));
        Store s = AppDriver.server().store();
        Map<?, ?> first = (Map<?, ?>) s.guides(s.login(SubscriptionJobsTest.credentials("program1@example.com"))).get(0);
        // Opening the guide marks it as read on the server, where the field is named "readed".
        assertEquals(1, first.get("readed"));

        home.findViewById(R.id.program_week_overlay).performClick();
        Activity challenges = AppDriver.follow(home, 2000);
        assertTrue(shows(challenges.getWindow().getDecorView(), "Week 4 challenge"));
        click(challenges.getWindow().getDecorView(), "Week 1 challenge");
        page = AppDriver.follow(challenges, 2000);
        assertTrue(shadowOf(((SimpleWebViewActivity) page).webView).getLastLoadedUrl().contains("/webview/challenges/"));
    }

    @Test
    public void aFreeUsersPremiumActionShowsTestimoniesAndTheWayToThePlans() {
        SubscriptionJobsTest.account("upsell1@example.com");
        Store s = AppDriver.server().store();
        s.startWeek(s.login(SubscriptionJobsTest.credentials("upsell1@example.com")), "1", "1", new JsonObject());
        Activity home = AppDriver.start();
        home.findViewById(R.id.home_my_diet_recipe_card).performClick();
        View detail = top();
        // The return value is not checked; the wait only lets the detail bind before the star is
        // tapped.
        AppDriver.waitFor(() -> detail.findViewById(R.id.star1).hasOnClickListeners(), 10000);
        detail.findViewById(R.id.star1).performClick();
        // The upsell is started from home's task, so it is followed from home rather than from the
        // pushed detail.
        Activity upsell = AppDriver.follow(home, 2000);
        assertTrue(upsell instanceof MealActionFreeActivity);
        View screen = upsell.getWindow().getDecorView();
        assertTrue(shows(screen, "I lost 6 kg in two months"));
        assertTrue(((RecyclerView) upsell.findViewById(R.id.testimonies)).getAdapter().getItemCount() > 1);
        click(screen, "See plans");
        // The upsell finishes as it opens the plans, and the plans activity is told by its
        // "fragment" extra which fragment to show.
        assertTrue(upsell.isFinishing());
        Activity plans = AppDriver.follow(upsell, 2000);
        assertNotNull(plans);
        assertEquals("PlansFragment", plans.getIntent().getStringExtra("fragment"));
    }
}
