/*
 * Fills a plan purchase screen when the programs request returns. It takes the plans of the first
 * program, or the fragment's own items when that program has none, and appends them to planList.
 * It writes each plan into one of two price slots, each shown twice: a highlighted pair of cards,
 * labels and badges, and a plain pair. A plan may also become fragment.plan, the plan the purchase
 * buttons act on. Finally, if a plan is chosen, it wires both buttons and the footer price in one
 * of two ways, depending on isSubscribed.
 */
package app.ixdato.ui;

import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.plans.Plan;
import com.pelrolor.ixdato.api.model.plans.Program;
import com.pelrolor.ixdato.api.model.plans.Programs;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

public final class ProgramPlansCallback extends ArgumentCallback {

    /**
     * Receives every plan handled in done. It is only appended to and never cleared here, so a
     * second call adds the same plans again.
     */
    public final ArrayList planList;
    public final AppCompatButton button2;
    public final PlansFragment fragment;
    public final TextView footerLink1;
    public final TextView footerLink2;
    /**
     * When true, the buttons get the purchase listener and the footer price follows the observed
     * product state. Otherwise the buttons get the dispatch listener and the footer price is set
     * once from the plan.
     */
    public final boolean isSubscribed;
    public final TextView periodPriceLabel1;
    public final TextView periodPriceLabel2;
    public final TextView intervalPriceLabel1;
    public final TextView intervalPriceLabel2;
    public final MaterialCardView card1;
    public final MaterialCardView card2;
    public final TextView badge1;
    public final TextView badge2;
    public final AppCompatButton button1;
    public final TextView periodPriceLabel3;
    public final TextView periodPriceLabel4;
    public final TextView intervalPriceLabel3;
    public final TextView intervalPriceLabel4;
    public final MaterialCardView card3;
    public final MaterialCardView card4;
    /**
     * Used only to build the PurchaseClickListener.
     */
    public final int dayCount;

    public ProgramPlansCallback(PlansFragment plansFragment, ArrayList planList, TextView periodPriceLabel1,
                                TextView periodPriceLabel2, MaterialCardView card1,
                                MaterialCardView card2, TextView badge1, TextView badge2,
                                TextView intervalPriceLabel1, TextView intervalPriceLabel2,
                                TextView periodPriceLabel3, TextView periodPriceLabel4,
                                TextView intervalPriceLabel3, TextView intervalPriceLabel4,
                                MaterialCardView card3, MaterialCardView card4,
                                TextView footerLink1, TextView footerLink2, int dayCount,
                                boolean isSubscribed, AppCompatButton button1,
                                AppCompatButton button2) {
        this.fragment = plansFragment;
        this.planList = planList;
        this.periodPriceLabel1 = periodPriceLabel1;
        this.periodPriceLabel2 = periodPriceLabel2;
        this.card1 = card1;
        this.card2 = card2;
        this.badge1 = badge1;
        this.badge2 = badge2;
        this.intervalPriceLabel1 = intervalPriceLabel1;
        this.intervalPriceLabel2 = intervalPriceLabel2;
        this.periodPriceLabel3 = periodPriceLabel3;
        this.periodPriceLabel4 = periodPriceLabel4;
        this.intervalPriceLabel3 = intervalPriceLabel3;
        this.intervalPriceLabel4 = intervalPriceLabel4;
        this.card3 = card3;
        this.card4 = card4;
        this.footerLink1 = footerLink1;
        this.footerLink2 = footerLink2;
        this.dayCount = dayCount;
        this.isSubscribed = isSubscribed;
        this.button1 = button1;
        this.button2 = button2;
    }

    @Override
    public final void done(Object result) {
        Programs programs = (Programs) result;
        // A detached fragment has no resources or strings to read, so the result is dropped and
        // nothing is filled or wired.
        if (!fragment.isAdded()) {
            return;
        }
        // Only the first program is read. An empty program list skips all filling and goes
        // straight to wiring the buttons.
        if (!programs.getPrograms().isEmpty()) {
            Program program = (Program) programs.getPrograms().get(0);
            List<Plan> plans = program.getPlans();
            if (plans != null && !program.getPlans().isEmpty()) {
                for (Plan plan : program.getPlans()) {
                    planList.add(plan);
                    // A plan with an interval count of 6 fills the highlighted slot, and every
                    // other plan fills the plain slot. Each slot keeps whatever plan was written
                    // to it last, so with two plans whose interval count is not 6, the second
                    // plan's prices are shown.
                    if (plan.getIntervalCount() == 6) {
                        // The current plan is replaced only when it has no id. fragment.plan must
                        // already be non-null here, because getId() is called on it.
                        if (fragment.plan.getId() == null) {
                            fragment.plan = plan;
                        }
                        // A single tinted drawable instance is set as the background of both
                        // badges.
                        Drawable badgeBackground = ResourcesCompat.getDrawable(fragment.getResources(), 2131165349, null);
                        DrawableCompat.setTint(badgeBackground, ContextCompat.getColor(IxdatoApplication.instance, 2131035000));
                        periodPriceLabel1.setText(plan.getFormattedPeriodPrice());
                        periodPriceLabel2.setText(plan.getFormattedPeriodPrice());
                        card1.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131035000));
                        card2.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131035000));
                        badge1.setBackground(badgeBackground);
                        badge2.setBackground(badgeBackground);
                        intervalPriceLabel1.setText(String.format(fragment.getString(2131886590), plan.getFormattedIntervalPrice()));
                        intervalPriceLabel2.setText(String.format(fragment.getString(2131886590), plan.getFormattedIntervalPrice()));
                    } else {
                        periodPriceLabel3.setText(plan.getFormattedPeriodPrice());
                        periodPriceLabel4.setText(plan.getFormattedPeriodPrice());
                        intervalPriceLabel3.setText(String.format(fragment.getString(2131886590), plan.getFormattedIntervalPrice()));
                        intervalPriceLabel4.setText(String.format(fragment.getString(2131886590), plan.getFormattedIntervalPrice()));
                        card3.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131034261));
                        card3.setStrokeWidth(2);
                        card4.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131034261));
                        card4.setStrokeWidth(2);
                    }

                    // This lets clickable spans in the footer texts respond to taps. It runs once
                    // per plan, with the same effect each time.
                    footerLink1.setMovementMethod(new LinkMovementMethod());
                    footerLink2.setMovementMethod(new LinkMovementMethod());
                    // Records one screen detail event per plan, using that plan's program name.
                    IxdatoApplication.trackScreenDetail("ProgramPurchase", plan.getProgramName(), true);
                }

            } else {
                // This is the fallback when the first program has no plans: the fragment's own
                // items are used instead. The first item becomes fragment.plan, because planList
                // is still empty when that item is checked.
                for (Object item : fragment.items) {
                    Plan plan = (Plan) item;
                    if (planList.isEmpty()) {
                        fragment.plan = plan;
                    }

                    planList.add(plan);
                    // Here the highlighted slot is chosen by the SKU "premium_6" instead of the
                    // interval count. Only that plan's prices are written, so the highlighted
                    // cards and badges keep their current styling.
                    if (plan.getPaymentPlanSku().equals("premium_6")) {
                        if (fragment.plan.getId() == null) {
                            fragment.plan = plan;
                        }
                        periodPriceLabel1.setText(plan.getFormattedPeriodPrice());
                        periodPriceLabel2.setText(plan.getFormattedPeriodPrice());
                        intervalPriceLabel1.setText(String.format(fragment.getString(2131886590), plan.getFormattedIntervalPrice()));
                        intervalPriceLabel2.setText(String.format(fragment.getString(2131886590), plan.getFormattedIntervalPrice()));
                    } else {
                        periodPriceLabel3.setText(plan.getFormattedPeriodPrice());
                        periodPriceLabel4.setText(plan.getFormattedPeriodPrice());
                        intervalPriceLabel3.setText(String.format(fragment.getString(2131886590), plan.getFormattedIntervalPrice()));
                        intervalPriceLabel4.setText(String.format(fragment.getString(2131886590), plan.getFormattedIntervalPrice()));
                        card3.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131034261));
                        card3.setStrokeWidth(2);
                        card4.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131034261));
                        card4.setStrokeWidth(2);
                    }

                    footerLink1.setMovementMethod(new LinkMovementMethod());
                    footerLink2.setMovementMethod(new LinkMovementMethod());
                }

            }
        }

        // These are built before the plan check so that either branch below can use them.
        // priceUpdater writes the footer price in both branches.
        View.OnClickListener purchaseListener = new PurchaseClickListener(this, dayCount);
        PriceTextUpdater priceUpdater = new PriceTextUpdater(this, footerLink1, footerLink2, 2);
        DispatchClickListener dispatchListener = new DispatchClickListener(this, 12);
        // With no plan chosen, the buttons are left without listeners and the footer price is not
        // set.
        if (fragment.plan == null) {
            return;
        }
        if (isSubscribed) {
            if (fragment.plan.getPaymentPlanSku() != null) {
                // The product state is looked up by the plan's SKU and observed for the view's
                // lifecycle, so updates stop once the view is destroyed. A plan without a SKU gets
                // no footer update but still gets the purchase listener.
                fragment.viewModel.getProductState(fragment.plan.getPaymentPlanSku());
                fragment.viewModel.getProductState(fragment.plan.getPaymentPlanSku()).observe(fragment.getViewLifecycleOwner(), new EventObserver(priceUpdater, 4));
            }

            // Both buttons share one listener instance, and the same holds in the other branch.
            button1.setOnClickListener(purchaseListener);
            button2.setOnClickListener(purchaseListener);
        } else {
            // The footer texts receive the plan's period price directly, as the store gives it.
            priceUpdater.accept(fragment.plan.getFormattedPeriodPrice());
            button1.setOnClickListener(dispatchListener);
            button2.setOnClickListener(dispatchListener);
        }

    }

}
