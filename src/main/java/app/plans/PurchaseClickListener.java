/*
 * Starts a Play Store subscription purchase when a buy button is tapped. It reads the selected
 * plan from the fragment behind the ProgramCallback, shows the progress bar, and passes the user
 * id, plan id, the plan's SKU and the user's current SKU to the billing view model. A tap with no
 * selected plan does nothing.
 */
package app.plans;

import android.view.View;
import android.widget.ProgressBar;

import timber.log.Timber;

import app.base.UserSession;
import app.recipes.BillingViewModel;

public final class PurchaseClickListener implements View.OnClickListener {

    public final ProgramCallback callback;
    public final ProgressBar progressBar;
    public final int userId;
    public final String planId;
    public final BillingViewModel billing;

    public PurchaseClickListener(ProgramCallback programCallback, ProgressBar progressBar, int userId, String stringExtra2, BillingViewModel billingViewModel) {
        this.callback = programCallback;
        this.progressBar = progressBar;
        this.userId = userId;
        this.planId = stringExtra2;
        this.billing = billingViewModel;
    }

    @Override
    public final void onClick(View view) {
        PlanSelectionFragment this_ = this.callback.fragment;
        // With no selected plan the tap is ignored, and no progress is shown.
        if (this_.selectedPlan != null) {
            this.progressBar.setVisibility(View.VISIBLE);
            String str = this_.selectedPlan.getPaymentPlanSku();
            // The user's current SKU comes from the session and is passed with the new one to
            // launchPurchaseFlow.
            String str2 = UserSession.instance.user.payment_plan_sku;
            if (str != null) {
                int i2 = this.userId;
                String str3 = this.planId;
                Timber.d("Google play purchase, buy subscription with userId " + i2 + ", plan id " + str3 + " purchasesku " + str + " y currentsku " + str2);
                // The int user id is turned into a String for the billing call.
                this.billing.launchPurchaseFlow(this_.requireActivity(), String.valueOf(this.userId), this.planId, str, str2);
                return;
            }
            // A selected plan without a SKU only logs an error; no purchase starts.
            Timber.e(new Throwable("purchaseSKU was null"));
        }
    }
}
