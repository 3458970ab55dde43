/*
 * Drives the app under Robolectric through the nutritional survey and the profile tab, then checks
 * both what the in-process server's store holds and what the screens show. Each test seeds its
 * user with user(), which logs in through AppDriver and then writes birth date, consent and body
 * details straight into the Store, so the app starts with a complete profile. question and answer
 * lay out a survey page so its list rows exist before they are tapped. row, edit and closed find a
 * profile row, follow the screen it opens and wait for that screen to finish. takePhoto stands in
 * for the camera app by answering the app's chooser with a JPEG written to the file the app named.
 */
package com.pelrolor.ixdato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrolor.ixdato.home.HomeActivity;
import com.pelrolor.ixdato.surveys.SurveyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import app.home2.HomeTabController;
import app.survey.SurveyState;
import ixdato.server.ServerState;
import ixdato.server.Store;

/** J31 nutritional survey, J32 edit profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void startServer() {
        // Calls AppDriver.server() once before any test, and every later call in this class
        // reaches the same server's store.
        AppDriver.server();
    }

    /** A user with a complete profile who logged in on an earlier run; returns the server id. */
    static int user(String email, String unitSystem, String height) {
        // The same fixed password is passed to AppDriver.credentials below, so each store.login
        // call here succeeds for this user.
        int id = AppDriver.savedLogin(email, "Secret1!x");
        Store store = AppDriver.server().store();
        JsonObject creds = AppDriver.credentials(email, "Secret1!x");
        JsonObject profile = new JsonObject();
        profile.addProperty("dob", "1990-05-06");
        profile.addProperty("is_email_consented", "1");
        // A fresh store.login(creds) is made for each store call, and the user id is passed as a
        // string.
        store.updateUser(store.login(creds), String.valueOf(id), profile);
        JsonObject detail = new JsonObject();
        detail.addProperty("height", height);
        detail.addProperty("weight", "70");
        // Age is added as a JSON number while the other details are strings.
        detail.addProperty("age", 30);
        detail.addProperty("objective", "1");
        // The unit system decides how height is read and shown: "metric" with "170" in most tests,
        // and "english" with "70", shown as 5' 10'', in heightIsEditedInTheUsersUnits.
        detail.addProperty("unit_system", unitSystem);
        store.setUserDetail(store.login(creds), String.valueOf(id), detail);
        return id;
    }

    static Map<String, Object> serverUser(String email) {
        // Reads the user's record as the server holds it; the tests check saved fields such as
        // first_name, height and profile_image here rather than only on screen.
        Store store = AppDriver.server().store();
        return store.userJson(store.login(AppDriver.credentials(email, "Secret1!x")));
    }

    /** The survey's question page i, laid out. */
    static View question(int i) {
        // Polls for up to 10 s until fragment i exists and has a view, because question pages are
        // created only after the previous page's button is pressed.
        AppDriver.waitFor(() -> SurveyState.INSTANCE.questionFragments != null && SurveyState.INSTANCE.questionFragments.size() > i
                && ((Fragment) SurveyState.INSTANCE.questionFragments.get(i)).getView() != null, 10000);
        View page = ((Fragment) SurveyState.INSTANCE.questionFragments.get(i)).getView();
        // Measuring and laying the page out at 1080x1920 makes its RecyclerViews bind their rows,
        // which answer() needs.
        page.measure(0, 0);
        page.layout(0, 0, 1080, 1920);
        return page;
    }

    static View answer(View page, int listId, int position) {
        // Returns the bound row at that adapter position; if the row is not bound,
        // findViewHolderForAdapterPosition returns null and the call throws NullPointerException.
        return ((RecyclerView) page.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void surveyLinkTakesChoiceListAndTextAnswersAndGoesOnToThePlans() {
        int id = user("survey.plans@example.com", "metric", "170");
        Activity survey = SignUpJobsTest.openLink("ixdato://nutritional_form?form_id=2");
        assertTrue(survey instanceof SurveyActivity);
        assertTrue(AppDriver.texts(survey).contains("Tell us what you cannot eat so that your menus leave it out."));
        // The next button leaves the survey's intro page before the first question appears.
        survey.findViewById(R.id.nextBtn).performClick();
        AppDriver.settle(300);

        View choice = question(0);
        // Positions 0 and 2 of the choice list are both selected; the stored answer checked at the
        // end lists exactly two answer keys in that order.
        answer(choice, R.id.allergenRecyclerView, 0).findViewById(R.id.icon).performClick();
        answer(choice, R.id.allergenRecyclerView, 2).findViewById(R.id.icon).performClick();
        choice.findViewById(R.id.volgende_button).performClick();
        View list = question(1);
        // Picks the row at position 1 of the single-choice list; only its key being part of the
        // stored answer is checked.
        answer(list, R.id.rv_simple, 1).performClick();
        list.findViewById(R.id.volgende_button).performClick();
        View text = question(2);
        ((TextView) text.findViewById(R.id.plain_text_input)).setText("Kiwi");
        text.findViewById(R.id.volgende_button).performClick();
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(survey).contains("Thank you! We will keep your menus safe for you."));
        // On the closing page the previous button ends the survey; the survey is then expected to
        // finish and the plans screen to follow.
        survey.findViewById(R.id.previousBtn).performClick();

        Activity plans = AppDriver.follow(survey, 5000);
        assertTrue(survey.isFinishing());
        assertEquals("PlansFragment", plans.getIntent().getStringExtra("fragment"));
        // Only the last three stored entries are checked, one per page answered, in page order.
        JsonArray sent = ServerState.formAnswers(AppDriver.server().store(), id, 2).getAsJsonArray("questions");
        // An exact string match, so the order of the two answer keys and of the JSON fields both
        // matter.
        assertEquals("{\"question_key\":\"allergens\",\"answers\":[{\"answer_key\":\"gluten\"},{\"answer_key\":\"nuts\"}]}",
                sent.get(sent.size() - 3).toString());
        assertTrue(sent.get(sent.size() - 2).toString().contains("meals_5"));
        assertTrue(sent.get(sent.size() - 1).toString().contains("\"free_text\":\"Kiwi\""));
    }

    @Test
    public void surveyRefusesAnEmptyRequiredAnswerAndFollowsTheServersRedirect() {
        int id = user("survey.redirect@example.com", "metric", "170");
        Activity survey = SignUpJobsTest.openLink("ixdato://nutritional_form?form_id=1");
        // Waits until the next button has a click listener, which the test takes as the form
        // having loaded.
        AppDriver.waitFor(() -> survey.findViewById(R.id.nextBtn).hasOnClickListeners(), 10000);
        survey.findViewById(R.id.nextBtn).performClick();
        AppDriver.settle(300);
        View required = question(0);
        // On a required question the continue button starts disabled and is enabled only once an
        // answer is picked.
        assertFalse(required.findViewById(R.id.volgende_button).isEnabled());
        answer(required, R.id.rv_simple, 2).performClick();
        assertTrue(required.findViewById(R.id.volgende_button).isEnabled());
        required.findViewById(R.id.volgende_button).performClick();
        // The last two questions are skipped; the form's answers must still reach the server, as
        // checked below.
        question(1).findViewById(R.id.skip_button).performClick();
        question(2).findViewById(R.id.skip_button).performClick();
        AppDriver.settle(300);
        survey.findViewById(R.id.previousBtn).performClick();

        // The server's redirect (ixdato://profile) opens the profile tab of Home, under the survey.
        AppDriver.waitFor(survey::isFinishing, 10000);
        // Compares the pager's page with the profile tab's index on the HomeTabController
        // instance.
        assertEquals(HomeTabController.profileTab, HomeTabController.instance.pager.getCurrentItem());
        assertNotNull(ServerState.formAnswers(AppDriver.server().store(), id, 1));
    }

    static View row(Activity home, String label) {
        // Scans the direct children of row_container and matches the label exactly; on no match
        // the error lists every text on the screen.
        LinearLayout rows = home.findViewById(R.id.row_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.profile_action_row_text);
            if (text != null && label.equals(text.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no profile row " + label + " in " + AppDriver.texts(home));
    }

    static EditText editText(View view) {
        // Depth-first search that returns the first EditText in pre-order, or null if the tree
        // holds none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test in the loop condition ends the loop at once for plain views, which
        // have no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Activity profileTab(String email, String unitSystem, String height) {
        // Tab index 4 is the profile tab, and the 1000 ms settle gives it time to load the user
        // before rows are searched.
        user(email, unitSystem, height);
        HomeActivity home = (HomeActivity) AppDriver.start();
        home.tabLayout.getTabAt(4).select();
        AppDriver.settle(1000);
        return home;
    }

    /** Taps the profile row with that label and returns the screen it opens. */
    static Activity edit(Activity home, String label) {
        row(home, label).performClick();
        // The screen the row opens is followed for up to 2000 ms.
        return AppDriver.follow(home, 2000);
    }

    /** Waits until the screen has closed and the profile has reloaded the user. */
    static void closed(Activity screen) {
        AppDriver.waitFor(screen::isFinishing, 10000);
        // The extra 1000 ms lets the profile reload the user after the screen has closed, before
        // the next row is read.
        AppDriver.settle(1000);
    }

    /** The camera the run plays: it writes its picture where the app asked and answers OK. */
    static void takePhoto(Activity home) throws IOException {
        // A resolvable camera activity and the granted CAMERA permission let the app build its
        // capture intent without a permission prompt.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.profile_avatar).performClick();
        // The avatar tap starts a chooser for result; its EXTRA_INTENT holds the capture intent
        // with the output Uri the app wants the picture written to.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // The chooser is answered here, not started as a screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent capture = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        // The file is created under the app's external Pictures directory, named after the Uri's
        // last path segment.
        File file = new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data Intent, so the app has to read the picture from the output
        // it chose.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void profileEditsPhotoNameHeightGenderObjectiveAndNotificationsAndOpensFaqAndAbout() throws IOException {
        Activity home = profileTab("profile.edit@example.com", "metric", "170");
        String email = "profile.edit@example.com";

        takePhoto(home);
        // Waits up to 30 s for the app to start its next screen after reading the picture; it is
        // then expected to be CropActivity.
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000);
        Activity crop = AppDriver.follow(home, 3000);
        assertTrue(String.valueOf(crop), crop instanceof CropActivity);
        crop.findViewById(R.id.crop_action).performClick();
        AppDriver.waitFor(() -> serverUser(email).get("profile_image") != null, 10000);
        // The stored image path must end in profiles/ followed by the user's server id and .jpg.
        assertTrue(((String) serverUser(email).get("profile_image")).endsWith("profiles/" + serverUser(email).get("user_id") + ".jpg"));

        // The row showing the seeded first name opens a name dialog; the full name typed there is
        // saved split into first and last name, as checked below.
        row(home, "Ana").performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(nameDialog.getWindow().getDecorView()).setText("Nora Vidal");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(1000);

        Activity height = edit(home, "Height");
        ((TextView) height.findViewById(R.id.height_centimeters_input)).setText("182");
        height.findViewById(R.id.height_continue_button).performClick();
        closed(height);

        // The gender row is labelled with the current gender; tapping the male card saves it
        // without a continue button, so the test only settles.
        edit(home, "Female").findViewById(R.id.male_card).performClick();
        AppDriver.settle(1000);

        // The objective row is labelled with the seeded objective.
        Activity objective = edit(home, "Lose weight");
        RecyclerView cards = objective.findViewById(R.id.intake_listview);
        // The card list is laid out by hand so the view holder at position 2 exists before it is
        // tapped.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        // The card at position 2 is expected to be saved as objective "4" and shown as "Eat
        // healthier".
        SignUpJobsTest.tap(cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card));
        closed(objective);

        Map<String, Object> saved = serverUser(email);
        assertEquals("Nora", saved.get("first_name"));
        assertEquals("Vidal", saved.get("last_name"));
        assertEquals("182", saved.get("height"));
        assertEquals("male", saved.get("gender"));
        assertEquals("4", saved.get("objective"));
        List<String> shown = AppDriver.texts(home);
        assertTrue(shown.toString(), shown.containsAll(List.of("Nora Vidal", "182 cm", "Male", "Eat healthier")));

        Activity notifications = edit(home, "Notifications");
        AppDriver.settle(500);
        // Toggling the weight reminder saves at once; the server's settings must then hold 0 for
        // "weight".
        notifications.findViewById(R.id.switch_weight_reminder).performClick();
        AppDriver.settle(1000);
        Store store = AppDriver.server().store();
        assertEquals(0, store.notificationSettings(store.login(AppDriver.credentials(email, "Secret1!x")),
                String.valueOf(saved.get("user_id")), null).get("weight"));
        notifications.finish();
        // Reopening the screen checks that the switch is read back from the saved setting, not
        // left in its default state.
        Activity again = edit(home, "Notifications");
        AppDriver.settle(500);
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_weight_reminder)).isChecked());
        again.finish();

        Activity faq = edit(home, "FAQ");
        assertTrue(faq instanceof SimpleWebViewActivity);
        // FAQ and privacy policy both open in SimpleWebViewActivity, told apart only by the end of
        // the url extra.
        assertTrue(faq.getIntent().getStringExtra("url").endsWith("/webview/faq"));
        faq.finish();
        Activity about = edit(home, "Privacy policy");
        assertTrue(about instanceof SimpleWebViewActivity);
        assertTrue(about.getIntent().getStringExtra("url").endsWith("/about-us"));
    }

    @Test
    public void heightIsEditedInTheUsersUnits() {
        Activity home = profileTab("profile.inches@example.com", "english", "70");
        // With the english unit system, height 70 is shown as 5' 10'' and weight 70 as 70.0 lb.
        assertTrue(AppDriver.texts(home).containsAll(List.of("5' 10''", "70.0 lb")));
        // A name without a last name.
        assertEquals("Ana", ((TextView) home.findViewById(R.id.first_info_text)).getText().toString().trim());
        // Only the start of the version label is checked; the text after the dash is left open.
        assertTrue(AppDriver.texts(home).stream().anyMatch(text -> text.startsWith("ixdato v2.17.60 - ")));
        Activity height = edit(home, "Height");
        // The centimetres field is hidden in english units, so feet and inches are typed instead.
        assertEquals(View.GONE, height.findViewById(R.id.height_centimeters_input).getVisibility());
        ((TextView) height.findViewById(R.id.height_feet_input)).setText("5");
        ((TextView) height.findViewById(R.id.height_inches_input)).setText("11");
        height.findViewById(R.id.height_continue_button).performClick();
        closed(height);
        // 5 ft 11 in is stored in inches: 5 * 12 + 11 = 71.
        assertEquals("71", serverUser("profile.inches@example.com").get("height"));
        assertTrue(AppDriver.texts(home).contains("5' 11''"));
    }
}
