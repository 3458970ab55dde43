/*
 * Robolectric tests that drive the Home dashboard, today's meal pages and the meal detail against
 * the in-process server, checking both what the screens show and what the server's store recorded.
 * Each test first builds a user in the store with user(), which must come before AppDriver.start()
 * so that the app opens on Home with that login. It then taps views and reads the results back
 * through meal() and today(), which log in to the store anew on every call. The helpers below find
 * a meal page by its meal type, the detail fragment on top of the navigator's stack, and
 * activities the app started, so that a test can hand results back the way the system would. The
 * server is started once per class and shared, so each test uses its own email address and undoes
 * any server setting it changes.
 */
package com.pelrolor.ixdato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.android.billingclient.api.PremiumPurchaseTest;
import com.google.gson.JsonObject;
import com.pelrolor.ixdato.api.model.TYPES;
import com.pelrolor.ixdato.home.HomeActivity;
import com.pelrolor.ixdato.recipesdb.RecipeDatabase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.home2.FragmentNavigator;
import app.meal.MealItemFragment;
import app.meal.MealPagerAdapter;
import app.mealdetail.MealDetailFragment;
import ixdato.server.ServerState;
import ixdato.server.Store;

/** J12 home dashboard, J13 today's meals, J14 meal and recipe detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SubscriptionJobsTest.PlayServicesOnDevice.class)
public class HomeJobsTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; every test here works against the same store.
        AppDriver.server();
    }

    /** Each test is a fresh install (AppDriver.freshInstall). */
    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    // ---------------------------------------------------------------- J12

    @Test
    public void homeShowsTodaysMenuNotificationWorkoutProgramAndPoints() {
        // The email is unique to this test, because the store outlives the test and keeps each
        // user it is given.
        String email = "home-j12@example.com";
        int id = user(email, true);
        Activity home = AppDriver.start();
        assertEquals(HomeActivity.class, home.getClass());
        // The result of waitFor is not checked here; if the workout card never appears, the
        // assertions below fail instead.
        AppDriver.waitFor(() -> home.findViewById(R.id.workout_name) != null, 10000);
        List<String> texts = AppDriver.texts(home);
        // The message lists every visible text, so a failure shows what Home did show instead of
        // the menu heading.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Your menu for ")));
        assertTrue(texts.contains("Your eating habits"));
        Store s = AppDriver.server().store();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> workouts = (List<Map<String, Object>>) s.workoutDay(s.login(cred(email)), String.valueOf(id)).get("today");
        assertTrue(texts.contains(workouts.get(0).get("name")));
        assertTrue(texts.contains("Premium programme - week 1"));
        assertTrue(texts.contains("Today you have 0 of 100 points"));
        // A premium user gets no advert.
        assertEquals(View.GONE, home.findViewById(R.id.home_banner).getVisibility());
        // Each meal of today's menu is the one of the started week.
        Map<String, Object> day = today(email);
        // Meal types 0 to 4 are checked one by one. mealTitle returns null when the day has no
        // meal of a type, and mealPage throws an AssertionError when Home has no page for it.
        for (int type = 0; type <= 4; type++) {
            assertEquals(mealTitle(day, type), mealPage(home, type).titleView.getText().toString());
        }
    }

    /** In a language with its own digits (Arabic) the day is asked for in ASCII digits, and today's menu shows. */
    @Test
    public void todaysMenuLoadsInALanguageWithItsOwnDigits() {
        // The qualifier is set before the app starts, so Home is built in that locale. A pager
        // with at least one page shows that the day request was answered.
        RuntimeEnvironment.setQualifiers("ar");
        user("home-ar@example.com", true);
        Activity home = AppDriver.start();
        AppDriver.waitFor(() -> home.findViewById(R.id.meal_page_view) != null, 10000);
        ViewPager pager = home.findViewById(R.id.meal_page_view);
        assertTrue(pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }

    @Test
    public void freeUserSeesTheAdvertNoProgramAndAnOutdatedVersionNotice() {
        // Changes the version that the shared server reports; the finally block puts back 21760 so
        // that later tests see the server as it was.
        ServerState.androidVersion(AppDriver.server().store(), 21761);
        try {
            user("home-free@example.com", false);
            Activity home = AppDriver.start();
            ViewGroup adverts = home.findViewById(R.id.home_banner);
            AppDriver.waitFor(() -> adverts.getChildCount() > 0, 10000);
            // The advert's WebView is the first child of the banner's first child; its last loaded
            // URL names the premium advert page.
            WebView advert = (WebView) ((ViewGroup) adverts.getChildAt(0)).getChildAt(0);
            assertTrue(shadowOf(advert).getLastLoadedUrl().endsWith("/webview/adverts/premium"));
            assertTrue(AppDriver.texts(home).contains("No program yet"));
            // The latest alert dialog is expected to be the update notice, judged by its title.
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(home.getString(R.string.update_available_title), shadowOf(dialog).getTitle().toString());
        } finally {
            ServerState.androidVersion(AppDriver.server().store(), 21760);
        }
    }

    // ---------------------------------------------------------------- J13

    @Test
    public void todaysMealsOpenMarkDoneAndSwap() {
        String email = "home-j13@example.com";
        user(email, true);
        Activity home = AppDriver.start();
        MealItemFragment lunch = mealPage(home, 2);
        // The personal meal id is the key meal() uses to read the server's record of this meal.
        int lunchId = lunch.item.personalmeal_id;
        lunch.getView().findViewById(R.id.home_my_diet_recipe_card_done_icon).performClick();
        // The page has the server's answer: the app marks the lunch done only then.
        AppDriver.waitFor(() -> Integer.valueOf(1).equals(lunch.item.done), 10000);
        // The server's record is read only after the page shows done, so the store is known to
        // have been written.
        assertEquals(1, meal(email, lunchId).get("done"));

        MealItemFragment dinner = mealPage(home, 4);
        int dinnerId = dinner.item.personalmeal_id;
        // The recipe before the swap is kept so that the wait below can tell when the server has
        // replaced it.
        Object before = meal(email, dinnerId).get("recipe_id");
        dinner.getView().findViewById(R.id.home_my_diet_recipe_card_change_icon).performClick();
        AppDriver.waitFor(() -> !before.equals(meal(email, dinnerId).get("recipe_id")), 10000);
        assertNotEquals(before, meal(email, dinnerId).get("recipe_id"));
        // The new title comes from the server. mealPage is called again instead of reusing dinner,
        // because the page showing the swapped meal is what gets checked.
        Object title = meal(email, dinnerId).get("title");
        AppDriver.waitFor(() -> title.equals(mealPage(home, 4).titleView.getText().toString()), 10000);
        MealItemFragment swapped = mealPage(home, 4);
        assertEquals(title, swapped.titleView.getText().toString());

        // Tapping the card pushes a meal detail on the current tab; detail() waits until it has
        // its recipe.
        swapped.getView().findViewById(R.id.home_my_diet_recipe_card).performClick();
        MealDetailFragment detail = detail(home);
        assertEquals(meal(email, dinnerId).get("title"), detail.titleView.getText().toString());
    }

    /** A meal without a description has no page; each tab names the meal of its page. */
    @Test
    public void aMealWithoutADescriptionHasNoPageAndTheTabsNameTheirPages() {
        String email = "home-j13c@example.com";
        user(email, true);
        Store s = AppDriver.server().store();
        // Takes the recipe of the first meal in today's day from the server, so that the recipe
        // stripped of ingredients is one on today's menu.
        int recipe = ((Number) ((Map<?, ?>) ((List<?>) today(email).get("meals")).get(0)).get("recipe_id")).intValue();
        // Sets that recipe's ingredients to an empty list and keeps what it had, which the finally
        // block restores for the other tests.
        Object had = ServerState.ingredients(s, recipe, new ArrayList<>());
        try {
            Activity home = AppDriver.start();
            AppDriver.waitFor(() -> home.findViewById(R.id.meal_page_view) != null, 10000);
            MealPagerAdapter adapter = (MealPagerAdapter) ((ViewPager) home.findViewById(R.id.meal_page_view)).getAdapter();
            TabLayout tabs = home.findViewById(R.id.meal_tabs);
            // Fewer pages than meals means at least one meal of the day was left without a page.
            assertTrue(adapter.getCount() < adapter.meals.size());
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each tab's label comes from its custom view and must match the meal-type text of
                // the page at the same index.
                TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.home_my_menu_tab_text);
                assertEquals(TYPES.MEAL.getText(home, ((MealItemFragment) adapter.getItem(i)).item.meal_type),
                        label.getText().toString());
            }
        } finally {
            ServerState.ingredients(s, recipe, had);
        }
    }

    @Test
    public void aMealWithUserInputIsSwappedOnlyAfterConfirmingAndNotDoneIsKept() {
        String email = "home-j13b@example.com";
        user(email, true);
        Activity home = AppDriver.start();
        MealItemFragment breakfast = mealPage(home, 0);
        int id = breakfast.item.personalmeal_id;
        // Marks breakfast as not done; the wait below sees done at 0 before the server is read.
        breakfast.getView().findViewById(R.id.home_my_diet_recipe_card_not_done_icon).performClick();
        AppDriver.waitFor(() -> Integer.valueOf(0).equals(breakfast.item.done), 10000);
        assertEquals(0, meal(email, id).get("done"));

        Object recipe = meal(email, id).get("recipe_id");
        breakfast.getView().findViewById(R.id.home_my_diet_recipe_card_change_icon).performClick();
        // For this meal the swap is expected to ask first, so the latest dialog is the
        // confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // While the dialog is open, the pause gives a swap time to happen, which the next
        // assertion rules out.
        AppDriver.settle(300);
        assertEquals(recipe, meal(email, id).get("recipe_id"));
        // Only the positive button goes on with the swap.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> !recipe.equals(meal(email, id).get("recipe_id")), 10000);
        assertNotEquals(recipe, meal(email, id).get("recipe_id"));
        // After the swap the meal has no done value at all, not 0.
        assertNull(meal(email, id).get("done"));
    }

    // ---------------------------------------------------------------- J14

    @Test
    public void mealDetailShowsRecipeAndRecordsDoneRatingCommentServingsShareBookmarkAndPhoto() throws Exception {
        String email = "home-j14@example.com";
        user(email, true);
        Activity home = AppDriver.start();
        MealItemFragment lunch = mealPage(home, 2);
        int id = lunch.item.personalmeal_id;
        lunch.getView().findViewById(R.id.home_my_diet_recipe_card).performClick();
        MealDetailFragment detail = detail(home);
        View v = detail.getView();
        // The action group turning visible marks the detail as loaded.
        AppDriver.waitFor(() -> detail.actionGroup.getVisibility() == View.VISIBLE, 10000);
        List<String> texts = texts(v);
        assertTrue(texts.toString(), texts.contains(meal(email, id).get("title")));
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(" kcal")));
        // The first ingredient is the text before the first ", " of the meal description, for
        // example "rice" out of "rice, tomato".
        String firstIngredient = ((String) meal(email, id).get("meal_description")).split(", ")[0];
        assertTrue(texts(detail.ingredientsList).toString(), texts(detail.ingredientsList).stream().anyMatch(t -> t.contains(firstIngredient)));
        v.findViewById(R.id.fragment_meal_detail_secondary_tab).performClick();
        @SuppressWarnings("unchecked")
        Map<String, Object> preparation = (Map<String, Object>) AppDriver.server().store()
                .recipeDetails(String.valueOf(detail.recipeId), true).get("formatted_preparation");
        Object firstStep = ((Map<?, ?>) ((List<?>) preparation.get("steps")).get(0)).get("description");
        AppDriver.waitFor(() -> texts(detail.stepsList).contains(firstStep), 3000);
        assertTrue(texts(detail.stepsList).toString(), texts(detail.stepsList).contains(firstStep));

        // Each tap below is followed by a wait on the server's record of the meal, because the
        // writes happen asynchronously.
        v.findViewById(R.id.item_meal_action_save_button).performClick();
        AppDriver.waitFor(() -> Integer.valueOf(1).equals(meal(email, id).get("done")), 10000);
        v.findViewById(R.id.item_meal_icon_comment_large).performClick();
        // The tap on the large comment icon is expected to record a rating of 3.
        AppDriver.waitFor(() -> Integer.valueOf(3).equals(meal(email, id).get("rating")), 10000);

        // The action label opens the recipe rating screen; its result is handed back to Home by
        // returnResult so the label can show the comment.
        v.findViewById(R.id.item_meal_action_label).performClick();
        Activity rate = open(home, RateRecipeActivity.class);
        ((TextView) rate.findViewById(R.id.comments_field)).setText("Tasty and quick");
        shadowOf(rate).clickMenuItem(R.id.action_send);
        returnResult(home, rate);
        AppDriver.waitFor(() -> "Tasty and quick".equals(detail.actionLabel.getText().toString()), 10000);
        assertEquals("Tasty and quick", meal(email, id).get("comment"));

        // This button carries the more-servings description; one tap is expected to make the
        // servings text start with "1.5".
        View more = v.findViewById(R.id.fragment_meal_detail_previous_button);
        assertEquals(home.getString(R.string.meal_detail_more_servings), more.getContentDescription());
        more.performClick();
        assertTrue(detail.servingsView.getText().toString().startsWith("1.5"));

        // The close button here starts a share chooser, whose wrapped intent carries a link
        // containing the recipe's slug.
        v.findViewById(R.id.popup_close_button).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String link = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.contains(detail.recipe.getSlug()));

        // The star saves the recipe to the local recipe database, which savedRecipeIds reads.
        v.findViewById(R.id.star1).performClick();
        int recipeId = detail.recipeId;
        AppDriver.waitFor(() -> savedRecipeIds().contains(recipeId), 10000);
        assertTrue(savedRecipeIds().contains(recipeId));

        // Without the camera permission the app asks for it; a denial offers the settings.
        v.findViewById(R.id.item_meal_photo_view).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(asked.requestedPermissions));
        // Answers the permission request as denied, which should bring up the settings dialog
        // checked below.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        android.app.AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.transition_login_pic_error), shadowOf(denied).getMessage().toString());
        denied.dismiss();

        // With the camera allowed and a gallery app present, the same tap starts a picture picker
        // for a result.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        galleryApp(home);
        v.findViewById(R.id.item_meal_photo_view).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The picker result is a real PNG file, so the crop screen has an image to decode.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        Activity crop = open(home, CropActivity.class);
        crop.findViewById(R.id.crop_action).performClick();
        // The upload is expected to store a .jpg URL even though a PNG was picked.
        AppDriver.waitFor(() -> String.valueOf(meal(email, id).get("picture_urls")).endsWith(".jpg"), 10000);
        assertTrue(String.valueOf(meal(email, id).get("picture_urls")).endsWith(".jpg"));
        // The photo upload must leave the earlier rating and comment as they were.
        assertEquals(3, meal(email, id).get("rating"));
        assertEquals("Tasty and quick", meal(email, id).get("comment"));
    }

    @Test
    public void freeUsersGetThePremiumOfferForServingsAndBookmarksAndACancelledCommentChangesNothing() {
        String email = "home-j14free@example.com";
        user(email, false);
        Activity home = AppDriver.start();
        MealItemFragment lunch = mealPage(home, 2);
        int id = lunch.item.personalmeal_id;
        lunch.getView().findViewById(R.id.home_my_diet_recipe_card).performClick();
        MealDetailFragment detail = detail(home);
        View v = detail.getView();
        AppDriver.waitFor(() -> detail.actionGroup.getVisibility() == View.VISIBLE, 10000);
        // For a free user the nutrition panel is shown locked.
        assertEquals(View.VISIBLE, v.findViewById(R.id.meal_detail_nutrition_locked).getVisibility());

        // For a free user the servings button opens the premium offer instead, and the servings
        // stay at "Serves 1".
        v.findViewById(R.id.fragment_meal_detail_previous_button).performClick();
        assertEquals(MealActionFreeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Serves 1", detail.servingsView.getText().toString());
        v.findViewById(R.id.star1).performClick();
        assertEquals(MealActionFreeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The pause gives a bookmark time to be written, so the check below can show that none
        // was.
        AppDriver.settle(300);
        assertFalse(savedRecipeIds().contains(detail.recipeId));

        v.findViewById(R.id.item_meal_action_label).performClick();
        Activity rate = open(home, RateRecipeActivity.class);
        ((TextView) rate.findViewById(R.id.comments_field)).setText("Not sent");
        // Backing out of the rating screen cancels it; its result is still handed back, and the
        // comment must stay unsent.
        rate.onBackPressed();
        returnResult(home, rate);
        AppDriver.settle(500);
        assertNull(meal(email, id).get("comment"));
        assertEquals(View.VISIBLE, detail.actionLabel.getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** A user with a saved login, a complete profile and a started first week of the first plan; premium through a store purchase. */
    static int user(String email, boolean premium) {
        // Every user in this class has the password "pw", which cred() relies on.
        int id = AppDriver.savedLogin(email, "pw");
        Store s = AppDriver.server().store();
        // A complete profile with the data consent given, as onboarding and the privacy screen leave it.
        JsonObject profile = new JsonObject();
        profile.addProperty("is_email_consented", "1");
        profile.addProperty("height", "168");
        profile.addProperty("weight", "70");
        profile.addProperty("objective", "1");
        profile.addProperty("dob", "1990-05-04");
        // Each store call takes a fresh login made from the same credentials.
        s.updateUser(s.login(cred(email)), String.valueOf(id), profile);
        // The week is started before any Home launch, so today's day has meals for the meal-page
        // helpers.
        s.startWeek(s.login(cred(email)), "1", "1", new JsonObject());
        if (premium) {
            PremiumPurchaseTest.buyPremium();
        }
        return id;
    }

    static JsonObject cred(String email) {
        // Builds the store login for a user made by user(), always with "pw".
        return AppDriver.credentials(email, "pw");
    }

    static Map<String, Object> meal(String email, int personalMealId) {
        Store s = AppDriver.server().store();
        // The record is read fresh on every call, so waits that call meal() see the server's
        // latest state.
        return s.getMeal(s.login(cred(email)), String.valueOf(personalMealId));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> today(String email) {
        Store s = AppDriver.server().store();
        // The user id is read back from the store's user JSON, since callers pass only the email.
        int id = ((Number) s.userJson(s.login(cred(email))).get("user_id")).intValue();
        // Returns the "day" entry of the diet day for today (null date), whose "meals" list
        // mealTitle and the tests read.
        return (Map<String, Object>) s.dietDay(s.login(cred(email)), String.valueOf(id), null).get("day");
    }

    @SuppressWarnings("unchecked")
    static String mealTitle(Map<String, Object> day, int type) {
        // Returns the first meal whose meal_type equals the type, or null when there is none.
        for (Map<String, Object> m : (List<Map<String, Object>>) day.get("meals")) {
            if (((Number) m.get("meal_type")).intValue() == type) {
                return (String) m.get("title");
            }
        }
        return null;
    }

    /** Selects the meal tab of that meal type on Home and returns its page, once shown. */
    static MealItemFragment mealPage(Activity home, int mealType) {
        AppDriver.waitFor(() -> home.findViewById(R.id.meal_page_view) != null, 10000);
        ViewPager pager = home.findViewById(R.id.meal_page_view);
        MealPagerAdapter adapter = (MealPagerAdapter) pager.getAdapter();
        // The adapter's meals and fragments share indexes with the tabs, so the matching index
        // selects both the tab and the page.
        for (int i = 0; i < adapter.meals.size(); i++) {
            if (adapter.meals.get(i).meal_type == mealType) {
                ((TabLayout) home.findViewById(R.id.meal_tabs)).getTabAt(i).select();
                int index = i;
                // Selecting the tab alone may leave the page without a view; the wait gives it up
                // to 3 seconds to be created.
                AppDriver.waitFor(() -> adapter.fragments.get(index).getView() != null, 3000);
                return (MealItemFragment) adapter.fragments.get(i);
            }
        }
        // Reached when no page has that meal type, for example when a meal was dropped for lacking
        // a description.
        throw new AssertionError("no meal of type " + mealType);
    }

    /** The meal detail just pushed on the current tab, once its recipe is shown. */
    static MealDetailFragment detail(Activity home) {
        // The stack of the current tab's navigator; its last entry is the fragment most recently
        // pushed.
        List<?> stack = FragmentNavigator.instance.fragment.stack;
        AppDriver.waitFor(() -> stack.get(stack.size() - 1) instanceof MealDetailFragment
                && ((MealDetailFragment) stack.get(stack.size() - 1)).recipe != null, 10000);
        return (MealDetailFragment) stack.get(stack.size() - 1);
    }

    /** The recipes saved in the recipe database, read off the main thread as Room requires. */
    static List<Integer> savedRecipeIds() {
        // Room refuses queries on the main thread, so a single-thread executor runs the query and
        // get() blocks until it ends.
        RecipeDatabase db = RecipeDatabase.getInstance(IxdatoApplication.instance);
        java.util.concurrent.ExecutorService reader = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return reader.submit(() -> {
                List<Integer> ids = new ArrayList<>();
                try (android.database.Cursor c = db.query("SELECT id FROM recipe_table", null)) {
                    while (c.moveToNext()) {
                        ids.add(c.getInt(0));
                    }
                }
                return ids;
            }).get();
        } catch (Exception e) {
            // Any failure of the query or of the wait is rethrown unchecked, so the caller needs
            // no throws clause.
            throw new IllegalStateException(e);
        } finally {
            // The executor is shut down on every path so that no thread is left behind.
            reader.shutdown();
        }
    }

    /** Sets up the activity of that type that the app started last from the given one (others started before it are passed over). */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // A one-element array lets the lambda hand the found intent out.
        Intent[] found = new Intent[1];
        AppDriver.waitFor(() -> {
            Intent next;
            // Drains every started intent and keeps the last one for the wanted class, so earlier
            // activities of the same class are passed over.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 5000);
        assertTrue("not started: " + type.getName(), found[0] != null);
        // setup() creates, starts and resumes the activity, so its views can be tapped at once.
        return org.robolectric.Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // When the caller has a pending for-result request its intent is used; otherwise the
        // finished activity's own intent stands in.
        shadowOf(caller).receiveResult(request != null ? request.intent : finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A gallery app on the device, which the photo chooser offers. */
    static void galleryApp(Activity activity) {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
    }

    /** A picture the gallery hands back. */
    static Uri picture() throws Exception {
        // A 64 by 48 PNG filled with a single colour is written to a temp file and returned as a
        // file URI.
        File png = File.createTempFile("meal", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(png);
    }

    /**
     * Collects trimmed, non-blank texts depth-first; a view that is not VISIBLE is skipped along
     * with all of its children.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
