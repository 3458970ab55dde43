/*
 * Handles the API's reply to a subscription request. On success it sets premium and reload flags
 * in AppPreferences and hands the response to UserDatabase.executor. When a plan is cached, it
 * reports that plan's price to two analytics sinks, then refreshes the user. On failure it
 * forwards the error to the PurchaseErrorListener.
 */
package app.recipes;

import app.analytics.Analytics;
import app.base.DietCache;
import app.base.FirebaseSession;
import app.base.UserSession;
import app.prefs.AppPreferences;
import unnamed.TaskRunnable2;

import android.os.Bundle;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIBodies;
import com.pelrolor.ixdato.api.model.plans.Plan;
import com.pelrolor.ixdato.userdb.UserDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public final class SubscriptionCallback extends ArgumentCallback {

    public final PurchaseErrorListener purchaseListener;

    public SubscriptionCallback(PurchaseErrorListener purchaseErrorListener) {
        this.purchaseListener = purchaseErrorListener;
    }

    @Override
    public final void done(Object responseDTO) {
        APIBodies.SubscriptionData subscriptionDTO = (APIBodies.SubscriptionData) responseDTO;
        AppPreferences.putBoolean("is_premium_0", true);
        AppPreferences.putBoolean("user_has_to_select_plan", false);
        AppPreferences.putBoolean("reload_home", true);
        AppPreferences.putBoolean("reload_recipe", true);
        UserDatabase.executor.execute(new TaskRunnable2(subscriptionDTO, 9));
        Plan plan = DietCache.currentPlan;
        if (plan != null) {
            // The comma becomes a dot because parseFloat accepts only a dot separator, so "9,99"
            // parses as 9.99. Text that is still not a number throws NumberFormatException out of
            // done.
            float valueStr = Float.parseFloat(plan.getPeriodPrice().replace(",", "."));
            HashMap<String, Object> params = new HashMap();
            Bundle bundle = new Bundle();
            params.put("Currency", DietCache.currentPlan.getCurrency());
            params.put("Value", Float.valueOf(valueStr));
            bundle.putDouble("value", (double) valueStr);
            bundle.putString("currency", DietCache.currentPlan.getCurrency());
            FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("purchase", bundle);
            Analytics.trackEvent("Purchase", params);
        }

        UserSession.instance.refreshUser();
        FirebaseSession.addFirebaseListener();
    }

    @Override
    public final void error(String msg, Throwable err) {
        // The base handling runs first, then the listener gets only the Throwable; msg is not
        // passed on.
        super.error(msg, err);
        purchaseListener.onError(err);
    }
}
