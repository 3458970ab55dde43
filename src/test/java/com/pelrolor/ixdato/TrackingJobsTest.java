/*
 * Robolectric tests drive the app's profile screens against the test server's store, then check
 * both what the screens show and what the store holds. Each test first seeds an account through
 * TrackDriver, which also saves its login on the device, and opens Home or the profile tab.
 * Assertions read the store through the same credentials, so screen and server state are compared
 * directly. The helpers find history rows by their text, read the gaming database with SQL, feed a
 * document picker result into Home, and build and hand over a points push as the messaging library
 * would. The class-level shadow reports Google Play services as available for every test here.
 */
package com.pelrolor.ixdato;

import static com.pelrolor.ixdato.AppDriver.click;
import static com.pelrolor.ixdato.TrackDriver.pickMenuItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.charts.LineChart;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.android.billingclient.api.PremiumPurchaseTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrolor.ixdato.core.fcm.IxdatoFcmListenerService;
import com.pelrolor.ixdato.gamingdb.GamingOperationDatabase;
import com.pelrolor.ixdato.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ixdato.server.ServerState;
import ixdato.server.Store;

/** J18 weight, J20 potassium history, J21 points, J22 medical files, J23 meal photo gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SubscriptionJobsTest.PlayServicesOnDevice.class)
public class TrackingJobsTest {

    /**
     * Runs once before any test, so the server exists before AppDriver.start or any store call in
     * the tests.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /** J18: add a weight with the picker, see chart and goal, then in the history mark a reference and delete one. */
    @Test
    public void addWeightSeeHistoryMarkReferenceAndDelete() {
        // Each test uses its own e-mail, so accounts and their weights, files or meals never mix
        // between tests sharing the server.
        String email = "weight1@example.com";
        TrackDriver.account(email);
        HomeActivity home = TrackDriver.profile();
        // The picker has two wheels, whole kilograms and one decimal digit: 68 and 4 give 68.4 kg.
        AlertDialog picker = openWeightPicker(home);
        ((NumberPicker) picker.findViewById(R.id.kilograms)).setValue(68);
        ((NumberPicker) picker.findViewById(R.id.decimals)).setValue(4);
        // Confirming sends the weight to the server; the asserts below wait because the upload and
        // the reload are asynchronous.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Two weights are expected: the 70 kg one from onboarding plus the new 68.4 kg.
        assertTrue(AppDriver.waitFor(() -> weights(email).size() == 2 && AppDriver.texts(home).contains("68.4 kg"), 10000));
        // One chart entry per stored weight, so the count matches the two weights on the server.
        assertEquals(2, ((LineChart) home.findViewById(R.id.profile_widget_weightfatratio_chart)).getData().getEntryCount());
        // The goal of "lose weight": 5 % under the 70 kg reference.
        assertTrue(AppDriver.texts(home).contains("66.5 kg"));

        // Opens the weight history on Home itself, which is why the list is searched through
        // home's view tree.
        click(home, home.getString(R.string.profile_weight_history));
        assertTrue(AppDriver.waitFor(() -> home.findViewById(R.id.followup_list) != null, 5000));
        ListView list = home.findViewById(R.id.followup_list);
        assertTrue(AppDriver.waitFor(() -> row(list, "68.4 KG") != null && row(list, "70 KG") != null, 10000));
        // The onboarding weight is the reference before any change, so its label must already be
        // visible.
        assertTrue(isReference(list, "70 KG"));
        row(list, "68.4 KG").findViewById(R.id.row_weight_menu_btn).performClick();
        pickMenuItem(home.getString(R.string.action_mark_reference));
        // The server is polled first: its single reference flag must move to 68.4 before the list
        // can show the change.
        assertTrue(AppDriver.waitFor(() -> "68.4".equals(reference(email)), 10000));
        // Only one row may carry the reference label, so the old 70 kg row must lose it.
        assertTrue(AppDriver.waitFor(() -> isReference(list, "68.4 KG") && !isReference(list, "70 KG"), 5000));

        // Deleting the old, no longer reference, weight leaves the store with one entry.
        row(list, "70 KG").findViewById(R.id.row_weight_menu_btn).performClick();
        pickMenuItem(home.getString(R.string.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the store and the visible list must drop the 70 kg row; checking only one could
        // pass before the screen reloads.
        assertTrue(AppDriver.waitFor(() -> weights(email).size() == 1 && row(list, "70 KG") == null, 10000));
        assertTrue(row(list, "68.4 KG") != null);
    }

    /** J18: the picker refuses a weight of 0 (here no weight fits the unit system the account has) and sends nothing. */
    @Test
    public void zeroWeightIsRefused() {
        String email = "weight2@example.com";
        int id = TrackDriver.account(email);
        Store store = AppDriver.server().store();
        // Switching the account to stone makes the picker's kilogram wheel start at 0, per this
        // test's description.
        store.updateUser(store.login(TrackDriver.login(email)), String.valueOf(id),
                JsonParser.parseString("{\"unit_system\": \"stone\"}").getAsJsonObject());
        HomeActivity home = TrackDriver.profile();
        AlertDialog picker = openWeightPicker(home);
        // Confirms the precondition: the picker opens at 0 before confirming.
        assertEquals(0, ((NumberPicker) picker.findViewById(R.id.kilograms)).getValue());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Nothing is awaited here, since nothing should be sent; settling lets any upload that did
        // start reach the server first.
        AppDriver.settle(1000);
        assertEquals(home.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());
        // Still one weight, the onboarding one, so the refused value never reached the store.
        assertEquals(1, weights(email).size());
    }

    /** J20: the potassium history lists the user's readings from the server, newest first. */
    @Test
    public void potassiumHistoryListsTheReadings() {
        String email = "potassium1@example.com";
        int id = TrackDriver.account(email);
        // Two readings are uploaded in time order; the list shows the later one first.
        measured(email, id, "2026-11-02T12:00:00Z", 107.7);
        measured(email, id, "2026-11-20T12:00:00Z", 104.2);
        HomeActivity home = TrackDriver.profile();
        click(home, home.getString(R.string.profile_potassium_history));

        // The earlier sample, 107.7, is shown as 5.4 mmol/L; its appearance means the list has
        // loaded.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("5.4 MMOL/L"), 10000));
        List<String> texts = AppDriver.texts(home);
        // The order of texts follows screen order: the later date, its 4.7 reading, the earlier
        // date, then its 5.4 reading.
        assertTrue(texts.indexOf("20/11/2026") < texts.indexOf("4.7 MMOL/L"));
        assertTrue(texts.indexOf("4.7 MMOL/L") < texts.indexOf("02/11/2026"));
        assertTrue(texts.indexOf("02/11/2026") < texts.indexOf("5.4 MMOL/L"));
    }

    /**
     * A new free user's profile has no potassium history (nothing measured) and no files (premium); the meal gallery
     * is empty and offers the plans.
     */
    @Test
    public void newFreeUserHasNoHistoriesToShow() {
        TrackDriver.account("fresh1@example.com");
        HomeActivity home = TrackDriver.profile();
        // With no readings on the server, the potassium history entry is not offered at all.
        assertFalse(AppDriver.texts(home).contains(home.getString(R.string.profile_potassium_history)));
        // The files entry is missing for a free account; the file tests below use a premium one.
        assertFalse(AppDriver.texts(home).contains(home.getString(R.string.profile_my_files)));
        click(home, home.getString(R.string.profile_meal_history));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains(home.getString(R.string.gallery_empty_non_lite)),
                10000));
        // The error button of the empty gallery leads to the plans screen, hosted by
        // FragmentContainerActivity with a fragment extra.
        home.findViewById(R.id.btnError).performClick();
        Activity plans = AppDriver.follow(home, 2000);
        assertEquals(FragmentContainerActivity.class, plans.getClass());
        assertEquals("PlansFragment", plans.getIntent().getStringExtra("fragment"));
    }

    /** J21: the gaming operations reach the gaming database; a change_points push refreshes Home's points. */
    @Test
    public void pointsLoadAndAPushRefreshesThem() {
        int id = TrackDriver.account("points1@example.com");
        HomeActivity home = (HomeActivity) AppDriver.start();
        // Waits until the local gaming database holds as many operations as the server defines,
        // which means the full list was stored.
        assertTrue(AppDriver.waitFor(() -> operations().size() == AppDriver.server().store().gamingOperations().size(),
                10000));
        assertTrue(operations().contains("biometrics/upload/15"));
        // A new account starts at 0 daily points against a daily target of 100.
        assertTrue(AppDriver.texts(home).contains("Today you have 0 of 100 points"));

        // Daily 15 and weekly 40 are the values the push carries; the message for 15 gained points
        // is shown because the trigger is biometrics.
        deliver(pointsPush(id, 15, 15, 40, "biometrics"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("Today you have 15 of 100 points"), 10000));
        assertTrue(AppDriver.texts(home).contains("This week you have 40 of 350 points"));
        assertTrue(AppDriver.texts(home).contains(home.getString(R.string.gain_points, 15)));
    }

    /** J21: a points push for another user changes nothing; one set off by a weight refreshes without a message. */
    @Test
    public void pointsPushesForOthersOrForAWeightStayQuiet() {
        int id = TrackDriver.account("points2@example.com");
        HomeActivity home = (HomeActivity) AppDriver.start();
        // The push names a different user id than the account's, so the shown daily total must
        // stay at 0.
        deliver(pointsPush(id + 1000, 20, 20, 20, "biometrics"));
        // Settling gives the push time to be handled before the unchanged text is checked.
        AppDriver.settle(1000);
        assertTrue(AppDriver.texts(home).contains("Today you have 0 of 100 points"));

        // A weight-triggered push still updates the totals, but the gained-points message must not
        // appear.
        deliver(pointsPush(id, 10, 10, 10, "weight"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("Today you have 10 of 100 points"), 10000));
        assertFalse(AppDriver.texts(home).contains(home.getString(R.string.gain_points, 10)));
    }

    /** J22: a premium user uploads a file, sees it listed, opens it and deletes it. */
    @Test
    public void uploadListOpenAndDeleteAFile() throws IOException {
        String email = "files1@example.com";
        // Files are only offered to premium users, so the account buys premium first.
        int id = premium(email);
        HomeActivity home = TrackDriver.profile();
        click(home, home.getString(R.string.profile_my_files));
        // Lets the files screen open before its menu item is tapped.
        AppDriver.settle(500);
        byte[] content = "%PDF-1.4 potassium 5.1 mmol/L".getBytes(StandardCharsets.UTF_8);
        // Size 0 is passed with real bytes; the refusal test passes a size and no bytes.
        pickDocument(home, PickedDocuments.add("blood-test.pdf", content, 0));

        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("blood-test.pdf"), 10000));
        // The store's first file entry is the upload; its link names where the bytes were written.
        Map<?, ?> file = (Map<?, ?>) files(email, id).get(0);
        assertEquals("blood-test.pdf", file.get("filename"));
        // The bytes are in the app's cloud storage, in the user's folder that the link names.
        String[] link = Uri.parse((String) file.get("link")).getPath().split("/");
        // The path starts with a slash, so split gives an empty first element: for "/a/b/c" the
        // parts are "", "a", "b", "c", and link[2] is the second segment.
        assertArrayEquals(content, Files.readAllBytes(new File(System.getProperty("java.io.tmpdir"),
                "firebase-storage/default/files/" + link[2] + "/blood-test.pdf").toPath()));

        // Tapping the row starts a viewer intent for the stored link rather than downloading the
        // file.
        click(home, "blood-test.pdf");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(file.get("link"), open.getDataString());

        ListView list = home.findViewById(R.id.history_list);
        // The uploaded file is the only row, so child 0 is its row; the row reuses the weight
        // row's menu button id.
        list.getChildAt(0).findViewById(R.id.row_weight_menu_btn).performClick();
        pickMenuItem(home.getString(R.string.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the server list and the screen must lose the file before the test ends.
        assertTrue(AppDriver.waitFor(() -> files(email, id).isEmpty() && !AppDriver.texts(home).contains("blood-test.pdf"),
                10000));
    }

    /** J22: a file over 30 MB is refused with a message and not uploaded. */
    @Test
    public void fileOverThirtyMegabytesIsRefused() throws IOException {
        String email = "files2@example.com";
        int id = premium(email);
        HomeActivity home = TrackDriver.profile();
        click(home, home.getString(R.string.profile_my_files));
        AppDriver.settle(500);
        // 30 × 1024 × 1024 + 1 is 31,457,281 bytes, one byte past the limit, so the size check
        // alone refuses it.
        pickDocument(home, PickedDocuments.add("scan.pdf", null, 30L * 1024 * 1024 + 1));

        // The refusal is a dialog, not a toast, and it appears right after the picker result
        // without waiting.
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertEquals(home.getString(R.string.file_too_large_message),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // Settling gives an upload, if one had started, time to reach the store before checking
        // that none did.
        AppDriver.settle(1000);
        assertTrue(files(email, id).isEmpty());
    }

    /** J23: the gallery groups the meals with photos by month and opens one. */
    @Test
    public void galleryListsMealPhotosAndOpensOne() {
        String email = "gallery1@example.com";
        int id = TrackDriver.account(email);
        Store store = AppDriver.server().store();
        // Seeds a started diet week so that the account has meals the gallery can show.
        ServerState.startedWeek(store, id, 1, 3);
        List<Object> meals = store.allMeals(store.login(TrackDriver.login(email)));
        // The last meal from the store gets the photo, rating and comment; it is the only meal
        // with a picture.
        Map<?, ?> meal = (Map<?, ?>) meals.get(meals.size() - 1);
        // The photo URL points at the test server's image path, built from the same base URL
        // property the app is given.
        store.putMeal(store.login(TrackDriver.login(email)), String.valueOf(meal.get("personalmeal_id")),
                JsonParser.parseString("{\"picture_urls\": [\"" + System.getProperty("ixdato.baseUrl")
                        + "/images/recipe-101.png\"], \"rating\": 3, \"comment\": \"Too sweet\"}").getAsJsonObject());
        // The meal time is parsed in the server's format so that the month header and date can be
        // rebuilt.
        LocalDateTime time = LocalDateTime.parse((String) meal.get("meal_time"),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        HomeActivity home = TrackDriver.profile();
        click(home, home.getString(R.string.profile_meal_history));

        // The group header reads as the English full month name and year, for example "March
        // 2027".
        String month = time.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + time.getYear();
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains(month), 10000));
        ListView groups = home.findViewById(R.id.list);
        // The first group is the meal's month; its grid holds one photo, the only meal that has
        // one.
        GridView photos = groups.getChildAt(0).findViewById(R.id.row_gallery_images);
        assertEquals(1, photos.getAdapter().getCount());
        photos.getChildAt(0).performClick();
        // Opening the photo shows the meal's comment and its date in day/month/year form.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("Too sweet"), 5000));
        assertTrue(AppDriver.texts(home).contains(time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
    }

    // ---------------------------------------------------------------- helpers

    private static AlertDialog openWeightPicker(HomeActivity home) {
        // The add button of the weight card on the profile tab.
        View add = home.findViewById(R.id.profile_action_button);
        // The card's button works once the weights have loaded.
        assertTrue(AppDriver.waitFor(add::hasOnClickListeners, 10000));
        // The picker is opened by the click, then settled so that the dialog is created and
        // registered as the latest one.
        add.performClick();
        AppDriver.settle(300);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The history row that shows the amount, or null. */
    private static View row(ListView list, String amount) {
        // Only the child views the list has laid out are searched, so a row scrolled off screen is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tracking_history_weight);
            if (amount.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * True only when the row exists and its reference label is visible; a missing row counts as
     * not reference.
     */
    private static boolean isReference(ListView list, String amount) {
        View row = row(list, amount);
        return row != null && row.findViewById(R.id.tracking_history_weight_reference_label).getVisibility() == View.VISIBLE;
    }

    /**
     * A fresh login each call, so every read sees the store's current weights for that account.
     */
    private static List<Object> weights(String email) {
        Store store = AppDriver.server().store();
        return store.weights(store.login(TrackDriver.login(email)));
    }

    private static String reference(String email) {
        for (Object weight : weights(email)) {
            // The flag must be the Integer 1; a string "1" or a Long would not match and null
            // would be returned.
            if (Integer.valueOf(1).equals(((Map<?, ?>) weight).get("reference"))) {
                return (String) ((Map<?, ?>) weight).get("weight");
            }
        }
        return null;
    }

    /** A potassium measurement the user uploaded earlier with the sensor (the sample's mean electrode reading). */
    private static void measured(String email, int id, String timestamp, double sample) {
        // The sample with calibration readings of 100 and 118 is stored as a raw bluetooth
        // measurement; the app shows the value derived from them.
        Store store = AppDriver.server().store();
        store.sendBiometrics(store.login(TrackDriver.login(email)), JsonParser.parseString("{\"user_id\": " + id
                + ", \"timestamp\": \"" + timestamp + "\", \"measurements\": [{\"type\": \"potassium\", \"unit\": \"mmol/L\","
                + " \"source\": \"bluetooth\", \"raw_data\": {\"measurements\": [" + sample + "], \"calibration_1\": [100],"
                + " \"calibration_2\": [118]}}]}").getAsJsonObject());
    }

    /** An onboarded account that bought premium in the app (the store paid by test code, the server verified it). */
    private static int premium(String email) {
        int id = TrackDriver.account(email);
        // Pays in the store from test code and lets the server verify it, so the account is
        // premium on the server before the profile opens.
        PremiumPurchaseTest.buyPremium();
        return id;
    }

    private static List<?> files(String email, int id) {
        Store store = AppDriver.server().store();
        // The store answers with a map; the file list sits under "result".
        return (List<?>) store.files(store.login(TrackDriver.login(email)), String.valueOf(id)).get("result");
    }

    /** Taps the files screen's upload item and picks the document in the picker that opens. */
    private static void pickDocument(HomeActivity home, Uri document) {
        // Taps the upload action of Home's options menu, which starts the system document picker
        // for a result.
        shadowOf(home).clickMenuItem(R.id.action_upload_file);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Hands back RESULT_OK with the document's URI, as the picker would after a choice.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
    }

    /** The gaming database's operations as type/subtype/points. */
    private static List<String> operations() {
        // Each row becomes one string, for example "biometrics/upload/15", so tests can check a
        // whole operation with contains.
        List<String> list = new ArrayList<>();
        try (Cursor c = GamingOperationDatabase.getInstance(IxdatoApplication.instance).getOpenHelper()
                .getReadableDatabase().query("SELECT type, subtype, points FROM gaming_operation_table")) {
            while (c.moveToNext()) {
                list.add(c.getString(0) + "/" + c.getString(1) + "/" + c.getInt(2));
            }
        }
        return list;
    }

    /** The gaming backend's push after the user's points changed through an action of the trigger's type. */
    private static Intent pointsPush(int userId, int points, int daily, int weekly, String trigger) {
        // The action is the one the messaging library's receiver handles; the user id is sent as a
        // string, as push data values are strings.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("user_id", String.valueOf(userId))
                .putExtra("google.message_id", "0:" + System.nanoTime()).putExtra("type", "gaming")
                .putExtra("subtype", "change_points")
                .putExtra("content", "{\"points\": " + points + ", \"daily_points\": " + daily + ", \"weekly_points\": "
                        + weekly + ", \"total_points\": " + (weekly + 100) + "}")
                .putExtra("event_trigger", "{\"type\": \"" + trigger + "\", \"subtype\": \"add\"}");
    }

    /** Hands a push to the app as Play services and the messaging library do (its service runs it). */
    private static void deliver(Intent push) {
        Application app = RuntimeEnvironment.getApplication();
        // The processor starts the app's messaging service; the foreground flag marks it as a high
        // priority message.
        new FcmBroadcastProcessor(app).process(push.addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        // A one-element array lets the lambda below store the started intent it finds.
        Intent[] started = new Intent[1];
        assertTrue(AppDriver.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null, 10000));
        // Robolectric records started services without running them, so the service is built and
        // started by hand with the recorded intent.
        Robolectric.buildService(IxdatoFcmListenerService.class, started[0]).create().startCommand(0, 1);
    }
}
