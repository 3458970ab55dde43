package com.pelrolor.ixdato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelrolor.ixdato.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import ixdato.server.Store;

/** Steps the tracking and sensor tests share: an onboarded account, the profile tab, clicks on texts. */
final class TrackDriver {
    private TrackDriver() {
    }

    /**
     * An account that went through onboarding ten days ago (its first weight, 70 kg, is the reference) and consented,
     * logged in on an earlier run.
     */
    static int account(String email) {
        int id = AppDriver.savedLogin(email, "pw");
        JsonObject detail = new JsonObject();
        detail.addProperty("height", "170");
        detail.addProperty("objective", "1");
        detail.addProperty("age", 40);
        detail.addProperty("unit_system", "metric");
        JsonObject profile = new JsonObject();
        profile.addProperty("last_name", "Ruiz");
        profile.addProperty("dob", "1985-03-02");
        profile.addProperty("is_email_consented", "1");
        JsonObject weight = new JsonObject();
        weight.addProperty("weight", "70");
        weight.addProperty("date", LocalDate.now().minusDays(10) + " 08:00");
        Store store = AppDriver.server().store();
        store.setUserDetail(store.login(login(email)), String.valueOf(id), detail);
        store.updateUser(store.login(login(email)), String.valueOf(id), profile);
        store.addWeight(store.login(login(email)), weight);
        return id;
    }

    static JsonObject login(String email) {
        return AppDriver.credentials(email, "pw");
    }

    /** Launches the app and opens the profile tab; returns Home once the profile rows are shown. */
    static HomeActivity profile() {
        HomeActivity home = (HomeActivity) AppDriver.start();
        home.tabLayout.getTabAt(4).view.performClick();
        String row = home.getString(R.string.profile_devices);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains(row), 5000));
        return home;
    }

    /**
     * Waits for the condition while the app's clock runs (AppDriver.waitFor runs only what is due
     * now): the sensor and the screens pace their steps with delayed posts.
     */
    static boolean await(BooleanSupplier condition, long millis) {
        return AppDriver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, millis);
    }

    static boolean shows(Activity activity, int text) {
        return AppDriver.texts(activity).contains(activity.getString(text));
    }

    /** Picks the item with the given title in the popup menu on screen. */
    static void pickMenuItem(String title) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = content instanceof ListView ? (ListView) content : findList(content);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
