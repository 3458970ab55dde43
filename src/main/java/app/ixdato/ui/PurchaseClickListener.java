/*
 * Starts the billing purchase for the plan currently chosen in the PlansFragment reached through
 * callback. A click does nothing when no plan is chosen or no user is logged in, and a plan
 * without a SKU is logged as an error and not bought.
 */
package app.ixdato.ui;

import android.view.View;

import com.pelrolor.ixdato.api.model.plans.Plan;

import timber.log.Timber;

import app.base.UserSession;

public final class PurchaseClickListener implements View.OnClickListener {

    public final ProgramPlansCallback callback;
    public final int purchaseIndex;

    public PurchaseClickListener(final ProgramPlansCallback callback, final int purchaseIndex) {
        this.callback = callback;
        this.purchaseIndex = purchaseIndex;
    }

    @Override
    public final void onClick(final View view) {
        final PlansFragment fragment = this.callback.fragment;
        final Plan plan = fragment.plan;
        if (plan != null && UserSession.instance.user != null) {
            final String paymentPlanSku = plan.getPaymentPlanSku();
            final String payment_plan_sku = UserSession.instance.user.payment_plan_sku;
            if (paymentPlanSku == null) {
                Timber.e(new Throwable("purchaseSKU was null"));
                return;
            }
            // purchaseIndex is passed as a string, together with the product type premium, the new
            // SKU and the user's current SKU, which may be null.
            fragment.viewModel.launchPurchaseFlow(fragment.requireActivity(), String.valueOf(this.purchaseIndex), "premium", paymentPlanSku, payment_plan_sku);
        }
    }
}
