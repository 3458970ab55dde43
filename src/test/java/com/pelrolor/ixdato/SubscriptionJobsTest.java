package com.pelrolor.ixdato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.android.billingclient.api.PremiumPurchaseTest;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.UserSession;
import app.recipes.BillingClientManager;
import ixdato.server.Store;

/** J25 premium subscription and free week, J26 web checkout and premium web area. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /** A device with Google Play services, which the app asks before it offers store purchases. */
    @Implements(GoogleApiAvailabilityLight.class)
    public static class PlayServicesOnDevice {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    public static JsonObject credentials(String email) {
        return AppDriver.credentials(email, "secret12");
    }

    /** An account as the sign-up and the onboarding leave it (profile, e-mail consent), its login saved on the device. */
    public static int account(String email) {
        int id = AppDriver.savedLogin(email, "secret12");
        Store s = AppDriver.server().store();
        JsonObject detail = new JsonObject();
        detail.addProperty("weight", "68");
        detail.addProperty("height", "165");
        detail.addProperty("objective", "1");
        detail.addProperty("age", 34);
        s.setUserDetail(s.login(credentials(email)), String.valueOf(id), detail);
        JsonObject update = new JsonObject();
        update.addProperty("dob", "1992-03-14");
        update.addProperty("is_email_consented", "1");
        s.updateUser(s.login(credentials(email)), String.valueOf(id), update);
        return id;
    }

    /** A user who signed up and has not chosen between the subscription and the free week yet opens the app. */
    public static Activity afterSignUp(String email) {
        account(email);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("user_has_to_select_plan", true).commit();
        return AppDriver.start();
    }

    /** What the web view shows for the URL it loaded: the page fetched with the cookie the app gave it. */
    static String page(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    @Config(shadows = PlayServicesOnDevice.class)
    public void subscriptionShowsStorePricesBuyingEndsUnpaidAndTheFreeWeekStarts() {
        Activity sub = afterSignUp("sub1@example.com");
        assertTrue(sub instanceof SubscriptionActivity);
        TextView disclaimer = sub.findViewById(R.id.tv_disclaimer);
        // The six-month plan is chosen first, at the store's price; the other card selects the monthly one's.
        assertTrue(AppDriver.waitFor(() -> disclaimer.getText().toString().contains("41.94"), 10000));
        AppDriver.click(sub, "9,99 €");
        assertTrue(AppDriver.waitFor(() -> disclaimer.getText().toString().contains("9.99"), 5000));

        List<Object> results = new ArrayList<>();
        androidx.lifecycle.Observer<Object> watch = results::add;
        BillingClientManager.instance.purchaseResult.observeForever(watch);
        results.clear();
        AppDriver.click(sub, "Continue");
        assertTrue(AppDriver.waitFor(() -> !results.isEmpty(), 5000));
        BillingClientManager.instance.purchaseResult.removeObserver(watch);
        // The store ends the flow unpaid (user canceled): the screen stays, the user stays free.
        assertEquals(1, results.get(0));
        assertFalse(sub.isFinishing());
        Store s = AppDriver.server().store();
        assertEquals("0", s.userJson(s.login(credentials("sub1@example.com"))).get("is_premium"));

        AppDriver.click(sub, "Start my free week");
        assertTrue(AppDriver.waitFor(sub::isFinishing, 10000));
        Map<String, Object> user = s.userJson(s.login(credentials("sub1@example.com")));
        assertEquals("free_week", user.get("mode"));
        assertEquals("0", user.get("is_premium"));
        Map<String, Object> day = s.dietDay(s.login(credentials("sub1@example.com")), String.valueOf(UserSession.getUserId()), null);
        assertEquals("in_progress", day.get("status"));
        assertEquals(1, day.get("week_number"));
    }

    @Test
    public void webCheckoutOpensOnTheServersPageAndItsPaymentAndCloseUrlsEndTheFlow() throws IOException {
        Activity sub = afterSignUp("sub2@example.com");
        TextView disclaimer = sub.findViewById(R.id.tv_disclaimer);
        // The note names the six-month plan's price, as its card shows it.
        assertTrue(AppDriver.waitFor(() -> disclaimer.getText().toString().startsWith("41,94 €,"), 10000));
        // Without Google Play on the device the plan is paid on the web.
        AppDriver.click(sub, "Continue");
        Activity web = AppDriver.follow(sub, 3000);
        assertTrue(sub.isFinishing());
        WebView view = ((SimpleWebViewActivity) web).webView;
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url.startsWith(AppDriver.server().baseUrl() + "/webview/plans/payment_stripe_interval/"));
        assertTrue(page(url).contains("6 months: 41.94 EUR"));

        // The payment page's answer: the app refreshes the user, and the server's word (not paid here) stands.
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(view, AppDriver.server().baseUrl() + "/webview/plans/payment_ok"));
        assertTrue(AppDriver.waitFor(() -> !UserSession.isPremium(), 5000));
        assertFalse(web.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(view, AppDriver.server().baseUrl() + "/webview/close-webview"));
        assertTrue(web.isFinishing());
    }

    @Test
    @Config(shadows = PlayServicesOnDevice.class)
    public void thePremiumAreaOpensWithTheSessionAndItsLinksStayInTheAppOrLeadToThePlans() throws IOException {
        Activity sub = afterSignUp("sub3@example.com");
        PremiumPurchaseTest.payInStore(sub);
        Activity home = AppDriver.start();
        PlanJobsTest.click(home.getWindow().getDecorView(), "My plan");
        Activity web = AppDriver.follow(home, 2000);
        WebView view = ((SimpleWebViewActivity) web).webView;
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(AppDriver.server().baseUrl() + "/webview/premium_area/subscription_info", url);
        assertTrue(page(url).contains("Ana, you are premium since"));

        WebViewClient client = shadowOf(view).getWebViewClient();
        // A link to another page of the web area opens in place; the plans page opens the app's plans screen.
        assertFalse(client.shouldOverrideUrlLoading(view, AppDriver.server().baseUrl() + "/webview/marketplace/v2"));
        assertFalse(web.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(view, AppDriver.server().baseUrl() + "/webview/plans"));
        assertTrue(web.isFinishing());
        assertEquals("PlansFragment", AppDriver.follow(web, 2000).getIntent().getStringExtra("fragment"));
    }
}
