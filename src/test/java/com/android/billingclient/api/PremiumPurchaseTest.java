package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.pelrolor.ixdato.AppDriver;
import com.pelrolor.ixdato.PlanJobsTest;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.SubscriptionJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.base.UserSession;
import app.recipes.BillingClientManager;
import ixdato.server.Store;

/**
 * J25 with a paid purchase: test code here, in the billing stand-in's package, makes the store end the user's
 * purchase flow paid; the server then verifies the purchase and the user becomes premium.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SubscriptionJobsTest.PlayServicesOnDevice.class)
public class PremiumPurchaseTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /**
     * Test code only: on the subscription screen the user buys the selected plan and the store ends this one flow
     * paid; waits until the screen closes. The store then forgets the purchase, so that no later user of this
     * device is offered it.
     */
    public static void payInStore(Activity subscription) {
        TextView disclaimer = subscription.findViewById(R.id.tv_disclaimer);
        AppDriver.waitFor(() -> disclaimer.getText().toString().contains("€"), 10000);
        BillingClient.testPurchasesPaid = true;
        try {
            AppDriver.click(subscription, "Continue");
            AppDriver.waitFor(subscription::isFinishing, 10000);
        } finally {
            BillingClient.testPurchasesPaid = false;
            synchronized (BillingClient.storePurchases) {
                BillingClient.storePurchases.clear();
            }
        }
    }

    /**
     * Test code only: the user whose login the device holds opens the app, which offers the subscription, and buys
     * premium; the store ends the flow paid and the server verifies the purchase. The screens it opened are let go.
     */
    public static void buyPremium() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("user_has_to_select_plan", true).commit();
        payInStore(AppDriver.start());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void aPaidSubscriptionIsVerifiedByTheServerAndTheUserBecomesPremium() {
        Activity sub = SubscriptionJobsTest.afterSignUp("paid1@example.com");
        payInStore(sub);
        assertTrue(sub.isFinishing());
        Store s = AppDriver.server().store();
        Map<String, Object> user = s.userJson(s.login(SubscriptionJobsTest.credentials("paid1@example.com")));
        assertEquals("1", user.get("is_premium"));
        assertEquals("premium_6", user.get("payment_plan_sku"));
        assertTrue(UserSession.isPremium());
    }

    @Test
    public void aHeldPurchaseOfAnotherAccountIsRefusedByTheServerAndSupportIsOffered() {
        Activity first = SubscriptionJobsTest.afterSignUp("paid2@example.com");
        TextView disclaimer = first.findViewById(R.id.tv_disclaimer);
        AppDriver.waitFor(() -> disclaimer.getText().toString().contains("€"), 10000);
        BillingClient.testPurchasesPaid = true;
        try {
            AppDriver.click(first, "Continue");
            assertTrue(AppDriver.waitFor(first::isFinishing, 10000));
            BillingClient.testPurchasesPaid = false;
            // Another account signs up on the same device later: the app starts anew and Google Play still holds
            // the first account's purchase, which the app hands to the server for this user.
            BillingClientManager.instance = null;
            SubscriptionJobsTest.afterSignUp("paid3@example.com");
            assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && PlanJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Subscription not activated") != null, 10000));
            assertTrue(PlanJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Contact support") != null);
            Store s = AppDriver.server().store();
            assertEquals("0", s.userJson(s.login(SubscriptionJobsTest.credentials("paid3@example.com"))).get("is_premium"));
        } finally {
            BillingClient.testPurchasesPaid = false;
            synchronized (BillingClient.storePurchases) {
                BillingClient.storePurchases.clear();
            }
        }
    }
}
