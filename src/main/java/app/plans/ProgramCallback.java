/*
 * Builds the plan purchase screen from the loaded Programs. Only the first program is read: its
 * MONTH plans are added to the shared plans list, and the six-month plan becomes the fragment's
 * selectedPlan. If that program has no plans, the fragment's own plans are used instead, matched
 * by SKU. Each plan's prices go into either the six-month text fields or the other ones. The two
 * buttons are then wired to the Play Store purchase flow with a live price, or, when billing or
 * the network is unavailable, to a DietSettings listener showing the server-formatted price.
 * Nothing is wired if no plan was selected.
 */
package app.plans;

import android.text.method.LinkMovementMethod;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.plans.Plan;
import com.pelrolor.ixdato.api.model.plans.Program;
import com.pelrolor.ixdato.api.model.plans.Programs;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

import app.diet.DietSettings;
import app.ixdato.ui.EventObserver;
import app.ixdato.ui.PriceTextUpdater;
import app.recipes.BillingViewModel;

public final class ProgramCallback extends ArgumentCallback {

    public final PlanSelectionFragment fragment;
    /**
     * The list done() appends to; PlanSelectClickListener later reads entries 0 and 1 from a list
     * passed in the same way.
     */
    public final ArrayList plans;
    public final TextView sixMonthPeriodA;
    public final TextView sixMonthPeriodB;
    public final TextView sixMonthIntervalA;
    public final TextView sixMonthIntervalB;
    public final TextView otherPeriodA;
    public final TextView otherPeriodB;
    public final TextView otherIntervalA;
    public final TextView otherIntervalB;
    public final MaterialCardView otherCardA;
    public final MaterialCardView otherCardB;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ProgressBar progressBar;
    public final int userId;
    public final String planId;
    public final BillingViewModel billing;
    /**
     * Decided by the caller before this callback runs; done() checks network availability itself.
     */
    public final boolean playStoreAvailable;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;

    public ProgramCallback(PlanSelectionFragment planSelectionFragment, ArrayList arrayList, TextView sixMonthPeriodA, TextView sixMonthPeriodB, TextView sixMonthIntervalA, TextView sixMonthIntervalB, TextView otherPeriodA, TextView otherPeriodB, TextView otherIntervalA, TextView otherIntervalB, MaterialCardView otherCardA, MaterialCardView otherCardB, TextView titleView, TextView subtitleView, ProgressBar progressBar, int userId, String stringExtra2, BillingViewModel billingViewModel, boolean playStoreAvailable, AppCompatButton primaryButton, AppCompatButton secondaryButton) {
        this.fragment = planSelectionFragment;
        this.plans = arrayList;
        this.sixMonthPeriodA = sixMonthPeriodA;
        this.sixMonthPeriodB = sixMonthPeriodB;
        this.sixMonthIntervalA = sixMonthIntervalA;
        this.sixMonthIntervalB = sixMonthIntervalB;
        this.otherPeriodA = otherPeriodA;
        this.otherPeriodB = otherPeriodB;
        this.otherIntervalA = otherIntervalA;
        this.otherIntervalB = otherIntervalB;
        this.otherCardA = otherCardA;
        this.otherCardB = otherCardB;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressBar = progressBar;
        this.userId = userId;
        this.planId = stringExtra2;
        this.billing = billingViewModel;
        this.playStoreAvailable = playStoreAvailable;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public final void done(Object obj) {
        Programs programs = (Programs) obj;
        Timber.d("GetProgram done with programs %s", programs);

        Plan plan;
        int size;
        // An empty programs list skips both loops, so selectedPlan keeps whatever the fragment
        // already held.
        if (!programs.getPrograms().isEmpty()) {
            Program program = (Program) programs.getPrograms().get(0);
            // Fallback path: with no plans on the program, the fragment's own plans list is used
            // and matched by SKU, not by interval.
            if (program.getPlans() == null || program.getPlans().isEmpty()) {
                Timber.d("Program's plans empty, sku plans are: %s", program.getPlans());
                List arrayList = this.fragment.plans;
                size = arrayList.size();

                for(int i = 0; i < size; ++i) {
                    Object object = arrayList.get(i);
                    plan = (Plan)object;

                    // Every plan here must have a non-null SKU, because equals is called on it
                    // directly. A "premium_6" plan becomes the selection.
                    if (plan.getPaymentPlanSku().equals("premium_6")) {
                        this.fragment.selectedPlan = plan;
                    }

                    // Each fallback plan is appended, whatever its SKU.
                    this.plans.add(plan);
                    if (plan.getPaymentPlanSku().equals("premium_6")) {
                        this.sixMonthPeriodA.setText(plan.getFormattedPeriodPrice());
                        this.sixMonthPeriodB.setText(plan.getFormattedPeriodPrice());
                        this.sixMonthIntervalA.setText(String.format(this.fragment.getString(R.string.per_months), plan.getFormattedIntervalPrice()));
                        this.sixMonthIntervalB.setText(String.format(this.fragment.getString(R.string.per_months), plan.getFormattedIntervalPrice()));
                    } else {
                        this.otherPeriodA.setText(plan.getFormattedPeriodPrice());
                        this.otherPeriodB.setText(plan.getFormattedPeriodPrice());
                        this.otherIntervalA.setText(String.format(this.fragment.getString(R.string.per_months), plan.getFormattedIntervalPrice()));
                        this.otherIntervalB.setText(String.format(this.fragment.getString(R.string.per_months), plan.getFormattedIntervalPrice()));
                        this.otherCardA.setStrokeColor(this.fragment.getResources().getColor(R.color.gray));
                        this.otherCardA.setStrokeWidth(2);
                        this.otherCardB.setStrokeColor(this.fragment.getResources().getColor(R.color.gray));
                        this.otherCardB.setStrokeWidth(2);
                    }

                    // Set inside the loop, so the links become clickable only when at least one
                    // plan exists.
                    this.titleView.setMovementMethod(new LinkMovementMethod());
                    this.subtitleView.setMovementMethod(new LinkMovementMethod());
                }
            } else {
                Iterator it = program.getPlans().iterator();
                while (it.hasNext()) {
                    plan = (Plan) it.next();
                    // Only MONTH plans are kept; other intervals are neither added nor shown. For
                    // MONTH/1, MONTH/6 and YEAR/1, two plans are added, MONTH/6 is selected and
                    // YEAR/1 is skipped. A null interval would throw here.
                    if (plan.getInterval().equals("MONTH")) {
                        if (plan.getIntervalCount() == 6) {
                            this.fragment.selectedPlan = plan;
                        }
                        this.plans.add(plan);
                        if (plan.getIntervalCount() == 6) {
                            this.sixMonthPeriodA.setText(plan.getFormattedPeriodPrice());
                            this.sixMonthPeriodB.setText(plan.getFormattedPeriodPrice());
                            this.sixMonthIntervalA.setText(String.format(this.fragment.getString(R.string.per_months), plan.getFormattedIntervalPrice()));
                            this.sixMonthIntervalB.setText(String.format(this.fragment.getString(R.string.per_months), plan.getFormattedIntervalPrice()));
                        } else {
                            this.otherPeriodA.setText(plan.getFormattedPeriodPrice());
                            this.otherPeriodB.setText(plan.getFormattedPeriodPrice());
                            this.otherIntervalA.setText(String.format(this.fragment.getString(R.string.per_months), plan.getFormattedIntervalPrice()));
                            this.otherIntervalB.setText(String.format(this.fragment.getString(R.string.per_months), plan.getFormattedIntervalPrice()));
                            this.otherCardA.setStrokeColor(this.fragment.getResources().getColor(R.color.gray));
                            this.otherCardA.setStrokeWidth(2);
                            this.otherCardB.setStrokeColor(this.fragment.getResources().getColor(R.color.gray));
                            this.otherCardB.setStrokeWidth(2);
                        }

                        this.titleView.setMovementMethod(new LinkMovementMethod());
                        this.subtitleView.setMovementMethod(new LinkMovementMethod());
                        // A screen view is recorded once for each kept plan, carrying its program
                        // name.
                        IxdatoApplication.trackScreenDetail("ProgramPurchase", plan.getProgramName(), true);
                    }
                }
            }
        }

        Timber.d("Pre setprice consumer and onclick google play purchase");
        // All three listeners are built up front; only one pair ends up on the buttons.
        PurchaseClickListener purchaseClickListener = new PurchaseClickListener(this, this.progressBar, this.userId, this.planId, this.billing);
        PriceTextUpdater priceUpdater = new PriceTextUpdater(this, this.titleView, this.subtitleView, 5);
        DietSettings freeAccessCallback = new DietSettings(13, this, this.planId);


        // String.valueOf prints "null" when nothing was selected, where a method call on the plan
        // would throw.
        String selectedPlanText = String.valueOf(this.fragment.selectedPlan);
        boolean pstoreAvailable = this.playStoreAvailable;
        boolean networkAvailable = this.fragment.isNetworkAvailable();
        Timber.d("Get program pre get prices. Selected plan is " + selectedPlanText + " and play store available " + pstoreAvailable + " and network available " + networkAvailable);

        // With no selected plan, the buttons get no listener and no price is shown.
        if (this.fragment.selectedPlan != null) {
            AppCompatButton first_button = this.primaryButton;
            AppCompatButton second_button = this.secondaryButton;

            // Both the Play Store and the network must be available for live billing prices and
            // purchase.
            if (this.playStoreAvailable && this.fragment.isNetworkAvailable()) {
                if (this.fragment.selectedPlan.getPaymentPlanSku() != null) {
                    this.billing.getProductState(this.fragment.selectedPlan.getPaymentPlanSku());
                    // Observer variant 11 sends the billed price to the title and subtitle through
                    // priceUpdater.
                    this.billing.getProductState(this.fragment.selectedPlan.getPaymentPlanSku()).observe(this.fragment.getViewLifecycleOwner(), new EventObserver(priceUpdater, 11));
                }

                first_button.setOnClickListener(purchaseClickListener);
                second_button.setOnClickListener(purchaseClickListener);
            } else {
                // Fallback: the server's formatted period price is pushed straight into the same
                // updater, and the buttons skip the purchase flow.
                priceUpdater.accept(this.fragment.selectedPlan.getFormattedPeriodPrice());
                first_button.setOnClickListener(freeAccessCallback);
                second_button.setOnClickListener(freeAccessCallback);
            }
        }
    }
}
