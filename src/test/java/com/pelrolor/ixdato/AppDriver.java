package com.pelrolor.ixdato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.firebase.provider.FirebaseInitProvider;

import com.pelrolor.ixdato.recipesdb.RecipeDatabase;
import com.pelrolor.ixdato.shoplistdb.ShopListDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ixdato.server.StubServer;

/**
 * Runs the app the way a user does, under Robolectric: the stub server on this machine, activities started as
 * the app starts them, the main looper turned while the network answers.
 */
public final class AppDriver {
    private static StubServer server;
    /** Every screen that the last call of follow set up, in the order it set them up. */
    public static final List<Activity> followed = new ArrayList<>();

    private AppDriver() {
    }

    /** Starts the stub server once (it sets the URLs the app reads) and makes Retrofit answer on the main thread. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Retrofit hands its callbacks to the main thread only on Android's VM, as on a device.
            System.setProperty("java.vm.name", "Dalvik");
        }
        return server;
    }

    /**
     * A user who logged in on an earlier run: the account exists on the server and the credentials, as the login
     * callbacks save them, are in the default preferences. Launching SplashScreenActivity then logs in again.
     * Returns the account's server id.
     */
    public static int savedLogin(String email, String password) {
        JsonObject body = credentials(email, password);
        body.addProperty("gender", "female");
        body.addProperty("first_name", "Ana");
        body.addProperty("country", "ES");
        body.addProperty("language", "en");
        int id = ((Number) server().store().register(body).get("id")).intValue();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("__USERNAME__", email).putString("__PASSWORD__", password).putInt("user_id", id).commit();
        return id;
    }

    /** Starts the app as the launcher does and follows it to the screen it settles on (Home for a saved login). */
    public static Activity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return follow(launch(SplashScreenActivity.class, intent).get(), 3000);
    }

    /**
     * A fresh install for the next test: Glide and the local databases are singletons that would keep the
     * application (and the rows) of the test that first used them.
     */
    public static void freshInstall() {
        Glide.tearDown();
        RecipeDatabase.instance = null;
        ShopListDatabase.instance = null;
    }

    /** Turns the main looper until the condition holds or the time is out; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets pending work settle for a while (network answers, posted runnables). */
    public static void settle(long millis) {
        waitFor(() -> false, millis);
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // Robolectric starts no content provider of the manifest; a device starts Firebase's before the app.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.pelrolor.ixdato.firebaseinitprovider");
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle(300);
        return controller;
    }

    /**
     * Follows the activities the app starts from the given one, each set up in turn, until none starts another app
     * screen within the time given; returns the one on top, the last started. Screens started together are all set
     * up, the latest first: on a device the earlier ones were created before the answers that started the later ones.
     * A request without an app screen (a permission request) hides none started with it. All are kept in followed.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from, long millis) {
        Activity current = from;
        followed.clear();
        while (true) {
            List<Intent> started = new ArrayList<>();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, millis);
            // Robolectric hands out the latest first.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    started.add(next);
                }
            }
            if (started.isEmpty()) {
                return current;
            }
            current = null;
            for (Intent next : started) {
                try {
                    Class<? extends Activity> type =
                            (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    Activity activity = Robolectric.buildActivity(type, next).setup().get();
                    followed.add(activity);
                    current = current == null ? activity : current;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The texts of the visible text views of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The body the server's login and register calls take. */
    public static JsonObject credentials(String email, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        return body;
    }

    /** Clicks the view that shows the text, or the clickable view around it. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue("nothing to click for " + text, view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
