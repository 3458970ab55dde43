/*
 * Drives the entry, onboarding, sign-in and deep-link screens under Robolectric against an
 * in-process test server. It checks both the screen each path reaches and what the server's store
 * recorded. Three helpers build the shared paths. onboarding walks from the entry screen's sign-up
 * through gender, age, height, weight and objective. member registers a partner group member
 * straight in the store, and openLink launches the splash screen with a VIEW intent and returns
 * the screen it leads to. The tests read the store with a fresh login from the account's
 * credentials, so they check persisted data, not screen state.
 */
package com.pelrolor.ixdato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.pelrolor.ixdato.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Map;

import app.home2.HomeTabController;
import ixdato.server.Store;

/** J2 sign up with e-mail or Google, J3 onboarding, J5 partner-group deep-link login, J11 group consent. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {

    @BeforeClass
    public static void startServer() {
        // Called once before any test so the shared server exists before the first screen
        // launches.
        AppDriver.server();
    }

    /**
     * Sets the text directly, without key events; any TextWatcher on the field still runs, and the
     * enabled-button checks in the tests depend on that.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A finger down and up on the view (the objective cards select on release). */
    static void tap(View view) {
        // Both events share down time t; the up event is stamped 50 ms later, so the pair reads as
        // one short tap at (5, 5) inside the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** From the entry screen's sign-up through the onboarding answers to the sign-in method page. */
    static Activity onboarding(int genderCard, String age, String height, String weight, int objective) {
        Activity entry = AppDriver.launch(EntryPointActivity.class, new Intent()).get();
        entry.findViewById(R.id.group_email_signup).performClick();
        // The sign-up button opens the onboarding activity, and every later step in this helper
        // runs inside that one activity.
        Activity on = AppDriver.follow(entry, 3000);
        on.findViewById(genderCard).performClick();
        type(on, R.id.age_input, age);
        on.findViewById(R.id.age_continue_button).performClick();
        // Metric is chosen before the height is typed, so the value goes into the centimetres
        // field.
        on.findViewById(R.id.height_metric_button).performClick();
        type(on, R.id.height_centimeters_input, height);
        on.findViewById(R.id.height_continue_button).performClick();
        type(on, R.id.weight_field, weight);
        on.findViewById(R.id.continue_button).performClick();
        // A short settle lets the objective list appear before it is laid out by hand.
        AppDriver.settle(200);
        RecyclerView cards = on.findViewById(R.id.intake_listview);
        // The list is measured and laid out at 1080 by 1920 so that it creates view holders;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        // objective is the adapter position counted from 0: the e-mail test picks 0 and expects
        // the stored objective "1", and the Google test picks 1 and expects "2".
        tap(cards.findViewHolderForAdapterPosition(objective).itemView.findViewById(R.id.card));
        // The result of waitFor is not checked here, so the helper goes on after 10 s even if the
        // title stays empty.
        AppDriver.waitFor(() -> ((TextView) on.findViewById(R.id.title_text)).getText().length() > 0, 10000);
        on.findViewById(R.id.accept_button).performClick();
        AppDriver.settle(200);
        // Returns the onboarding activity, now on the page where the user chooses e-mail or Google
        // sign-in.
        return on;
    }

    /**
     * A partner group's member the server knows (first external login), with the profile given and the privacy
     * policy accepted.
     */
    static Map<String, Object> member(String group, String token, String gender, String height) {
        Store store = AppDriver.server().store();
        JsonObject b = new JsonObject();
        b.addProperty("group", group);
        b.addProperty("token", token);
        b.addProperty("country", "ES");
        // externalLogin returns the member's email, password and user_id; the calls below and the
        // tests that use member log in with them.
        Map<String, Object> m = store.externalLogin(b);
        JsonObject creds = AppDriver.credentials((String) m.get("email"), (String) m.get("password"));
        String id = String.valueOf(m.get("user_id"));
        JsonObject profile = new JsonObject();
        profile.addProperty("gender", gender);
        profile.addProperty("dob", "1980-02-03");
        profile.addProperty("is_email_consented", "1");
        // Each store call takes a fresh login with the same credentials.
        store.updateUser(store.login(creds), id, profile);
        JsonObject detail = new JsonObject();
        detail.addProperty("height", height);
        detail.addProperty("weight", "88");
        // Weight 88 is what the partner-link test later looks for on home as "88.0 kg".
        detail.addProperty("age", 44);
        detail.addProperty("objective", "1");
        store.setUserDetail(store.login(creds), id, detail);
        return m;
    }

    /** The screens that the app opened after the sign-up, and those it opens on the next launch, hold no questionnaire. */
    static void noQuestionnaireAgain() {
        // followed holds the screens AppDriver has followed so far; no onboarding screen may be
        // among them, either before or after the relaunch by start().
        assertFalse(AppDriver.followed.stream().anyMatch(screen -> screen instanceof OnBoardingActivity));
        AppDriver.start();
        assertFalse(AppDriver.followed.stream().anyMatch(screen -> screen instanceof OnBoardingActivity));
    }

    static Activity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The link reaches the splash screen as a VIEW intent, and the screen it forwards to
        // within 5 s is returned, so each test can check where a link ends up.
        return AppDriver.follow(AppDriver.launch(SplashScreenActivity.class, intent).get(), 5000);
    }

    @Test
    public void emailSignUpTakesTheOnboardingAnswersAndOpensHome() {
        Activity on = onboarding(R.id.female_card, "34", "168", "71.5", 0);
        on.findViewById(R.id.email_sign_in).performClick();
        type(on, R.id.name_field, "Lucia Perez");
        type(on, R.id.email_field, "lucia.signup@example.com");
        type(on, R.id.password_field, "Secret1!x");
        on.findViewById(R.id.button_register).performClick();

        // Home opens, and on it the offer of a plan that a new user chooses first.
        assertTrue(AppDriver.follow(on, 5000) instanceof SubscriptionActivity);
        // The weight typed as 71.5 is shown on home with its unit.
        assertTrue(AppDriver.texts(HomeTabController.instance.homeActivity).contains("71.5 kg"));
        noQuestionnaireAgain();
        Store store = AppDriver.server().store();
        // The account is looked up by logging in with the address and password typed on the e-mail
        // page.
        Map<String, Object> user = store.userJson(store.login(AppDriver.credentials("lucia.signup@example.com", "Secret1!x")));
        assertEquals("female", user.get("gender"));
        // The single name field "Lucia Perez" is stored split at the space into first and last
        // name.
        assertEquals("Lucia", user.get("first_name"));
        assertEquals("Perez", user.get("last_name"));
        // Age, height and weight come back as the strings typed, and objective as position 0 plus
        // one.
        assertEquals("34", user.get("age"));
        assertEquals("168", user.get("height"));
        assertEquals("71.5", user.get("weight"));
        assertEquals("1", user.get("objective"));
    }

    @Test
    public void googleSignUpRegistersTheGoogleAccountAndOpensHome() {
        Activity on = onboarding(R.id.male_card, "51", "181", "92", 1);
        // On this page back_button starts an activity for a result; the shadow hands over its
        // intent so an answer can be returned to it.
        on.findViewById(R.id.back_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(on).getNextStartedActivityForResult();
        // The run plays the Google account chooser's answer.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-5150", "google-id-token", "marc.g@example.com",
                "Marc Gil", "Marc", "Gil", null, 4102444800L, "g-5150", new HashSet<>());
        // The answer carries the account and a success status in the extras a Google sign-in
        // result is read from.
        Intent answer = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(on).receiveResult(chooser.intent, Activity.RESULT_OK, answer);

        assertTrue(AppDriver.follow(on, 5000) instanceof SubscriptionActivity);
        // 92 typed without decimals is shown as "92.0 kg".
        assertTrue(AppDriver.texts(HomeTabController.instance.homeActivity).contains("92.0 kg"));
        noQuestionnaireAgain();
        Store store = AppDriver.server().store();
        JsonObject google = new JsonObject();
        google.addProperty("google_id", "g-5150");
        google.addProperty("google_token", "google-id-token");
        // Logging in with the same Google id and token finds the account the app registered.
        Map<String, Object> user = store.userJson(store.googleLogin(google));
        assertEquals("marc.g@example.com", user.get("email"));
        assertEquals("male", user.get("gender"));
        assertEquals("181", user.get("height"));
        assertEquals("2", user.get("objective"));
    }

    @Test
    public void onboardingStepsWaitForAnAnswerInRange() {
        Activity entry = AppDriver.launch(EntryPointActivity.class, new Intent()).get();
        entry.findViewById(R.id.group_email_signup).performClick();
        Activity on = AppDriver.follow(entry, 3000);
        on.findViewById(R.id.male_card).performClick();
        // With no age typed, the continue button starts disabled.
        assertFalse(on.findViewById(R.id.age_continue_button).isEnabled());
        type(on, R.id.age_input, "40");
        on.findViewById(R.id.age_continue_button).performClick();
        on.findViewById(R.id.height_metric_button).performClick();
        // 90 cm keeps the button disabled and 175 enables it; the exact bounds are not tested.
        type(on, R.id.height_centimeters_input, "90");
        assertFalse(on.findViewById(R.id.height_continue_button).isEnabled());
        type(on, R.id.height_centimeters_input, "175");
        assertTrue(on.findViewById(R.id.height_continue_button).isEnabled());
    }

    @Test
    public void emailPageRefusesAWeakPasswordABadAddressAndATakenOne() {
        // An account with this address exists before the sign-up, so the second registration
        // attempt meets an e-mail that is already taken.
        AppDriver.savedLogin("taken@example.com", "Other1!pw");
        Activity on = onboarding(R.id.female_card, "29", "160", "55", 2);
        on.findViewById(R.id.email_sign_in).performClick();
        type(on, R.id.name_field, "Eva");
        // Changing only the password, from "secret" to "Secret1!x", enables the button; the bad
        // address is refused only after the click, with an inline error.
        type(on, R.id.email_field, "eva@example");
        type(on, R.id.password_field, "secret");
        assertFalse(on.findViewById(R.id.button_register).isEnabled());
        type(on, R.id.password_field, "Secret1!x");
        assertTrue(on.findViewById(R.id.button_register).isEnabled());
        on.findViewById(R.id.button_register).performClick();
        TextView error = on.findViewById(R.id.error_message);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("The e-mail address is not valid", error.getText().toString());

        type(on, R.id.email_field, "taken@example.com");
        on.findViewById(R.id.button_register).performClick();
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("An account with this e-mail already exists. Log in or reset your password"));
        // No next screen was started; the dialog is the whole response to a taken address.
        assertNull(shadowOf(on).getNextStartedActivity());
    }

    @Test
    public void partnerGroupLinkLogsTheMemberIn() {
        Map<String, Object> m = member("partner", "tok-j5", "male", "180");
        Store store = AppDriver.server().store();
        // The member agreed to the group's data sharing on an earlier run.
        store.groupConsent(store.login(AppDriver.credentials((String) m.get("email"), (String) m.get("password"))),
                String.valueOf(m.get("user_id")), consent(1, 1));

        // With consent already given, the link goes straight to home, and the member's stored
        // weight appears there.
        Activity home = openLink("ixdato://register?token=tok-j5&group=partner");
        assertTrue(home instanceof HomeActivity);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("88.0 kg"), 10000));
        // The member's account is kept for the automatic login of later launches.
        assertEquals(m.get("email"), PreferenceManager.getDefaultSharedPreferences(home).getString("__USERNAME__", null));
    }

    @Test
    public void partnerGroupLinkThatTheServerRefusesShowsTheEntryError() {
        // An unknown group is refused, and the dialog names the group from the link.
        Activity entry = openLink("ixdato://register?token=tok-x&group=nogroup");
        assertTrue(entry instanceof EntryPointActivity);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your nogroup account could not be linked.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // A link without a token is refused too, with the e-mail message instead.
        Activity again = openLink("ixdato://register?group=partner");
        assertTrue(again instanceof EntryPointActivity);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()
                .toString().startsWith("Your e-mail could not be linked."));
    }

    /**
     * group_id is sent as a number and accepted as a string.
     */
    static JsonObject consent(int group, int accepted) {
        JsonObject b = new JsonObject();
        b.addProperty("group_id", group);
        b.addProperty("accepted", String.valueOf(accepted));
        return b;
    }

    @Test
    public void groupConsentIsAskedWithTheServersTextAndNotAgainOnceAccepted() {
        Map<String, Object> m = member("partner", "tok-j11", "female", "165");
        Activity consent = openLink("ixdato://register?token=tok-j11&group=partner");
        // Without earlier consent, the same kind of link opens the consent screen instead of home.
        assertTrue(consent instanceof GroupPrivacyNotificationActivity);
        assertEquals("Partner health group would like access to your data",
                ((TextView) consent.findViewById(R.id.textViewTitle)).getText().toString());
        assertTrue(AppDriver.texts(consent).contains("Do you agree that your progress (weight and completed weeks) is "
                + "shared with your health group's care team?"));
        // buttonPush2 is the refusal button, and it is visible for this group.
        assertEquals(View.VISIBLE, consent.findViewById(R.id.buttonPush2).getVisibility());

        consent.findViewById(R.id.buttonPush).performClick();
        assertTrue(consent.isFinishing());
        Store store = AppDriver.server().store();
        JsonObject creds = AppDriver.credentials((String) m.get("email"), (String) m.get("password"));
        // The store is polled for up to 10 s because the answer may arrive after the screen has
        // finished.
        AppDriver.waitFor(() -> store.userJson(store.login(creds)).get("conditions_accepted") != null, 10000);
        // An acceptance is stored as the number 1; the refusal test expects 0.
        assertEquals(1, store.userJson(store.login(creds)).get("conditions_accepted"));

        // Once consent is stored, the same link skips the consent screen and opens home.
        assertTrue(openLink("ixdato://register?token=tok-j11&group=partner") instanceof HomeActivity);
    }

    @Test
    public void groupConsentRefusedIsSent() {
        Map<String, Object> m = member("partner", "tok-j11b", "male", "177");
        Activity consent = openLink("ixdato://register?token=tok-j11b&group=partner");
        consent.findViewById(R.id.buttonPush2).performClick();
        Store store = AppDriver.server().store();
        JsonObject creds = AppDriver.credentials((String) m.get("email"), (String) m.get("password"));
        AppDriver.waitFor(() -> store.userJson(store.login(creds)).get("conditions_accepted") != null, 10000);
        assertEquals(0, store.userJson(store.login(creds)).get("conditions_accepted"));
    }

    @Test
    public void aGroupThatNeedsTheConsentOffersNoRefusal() {
        member("fiatc", "tok-j11c", "female", "158");
        Activity required = openLink("ixdato://register?token=tok-j11c&group=fiatc");
        assertTrue(required instanceof GroupPrivacyNotificationActivity);
        // INVISIBLE, not GONE: the refusal button is hidden but still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, required.findViewById(R.id.buttonPush2).getVisibility());
    }
}
