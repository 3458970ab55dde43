/*
 * Switches the plan purchase screen between its two plan options when one is tapped. The chosen
 * Plan is written to the fragment's selectedPlan, its price is loaded from the billing view model
 * into the two labels, and the cards, rows, badges and containers are restyled to mark the choice.
 * The two branches differ in which list entry they pick, which PriceTextUpdater variant they use,
 * which views are dimmed to 0.7 and how the badge background is tinted. The price lookup reads
 * selectedPlan right after it is set, so it must not be null when the network is up.
 */
package app.plans;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.plans.Plan;
import com.google.android.material.card.MaterialCardView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

import app.ixdato.ui.EventObserver;
import app.ixdato.ui.PriceTextUpdater;
import app.recipes.BillingViewModel;
import timber.log.Timber;

public final class PlanSelectClickListener implements View.OnClickListener {

    // 0 selects the second plan, 1 selects the first plan
    public final int mode;
    public final PlanSelectionFragment fragment;
    public final ArrayList plans;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final View loadingView;
    public final BillingViewModel billing;

    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final TextView firstBadge;
    public final TextView secondBadge;
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    public final MaterialCardView firstCardBorder;
    public final MaterialCardView secondCardBorder;


    /**
     * Sets mode 0. This constructor and the next take the same parameter types, and only their
     * order differs: here the two badge TextViews come ninth and tenth, and there the two row
     * layouts do. The overload Java picks therefore fixes the mode.
     */
    public PlanSelectClickListener(PlanSelectionFragment planSelectionFragment, ArrayList arrayList, MaterialCardView materialCardView, MaterialCardView materialCardView2, TextView textView, TextView textView2, View view, BillingViewModel billingViewModel,
                                   TextView textView3, TextView textView4, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, MaterialCardView materialCardView3, MaterialCardView materialCardView4) {
        this.mode = 0;
        this.fragment = planSelectionFragment;
        this.plans = arrayList;
        this.firstCard = materialCardView;
        this.secondCard = materialCardView2;
        this.firstLabel = textView;
        this.secondLabel = textView2;
        this.loadingView = view;
        this.billing = billingViewModel;
        this.firstBadge = textView3;
        this.secondBadge = textView4;
        this.firstRow = linearLayout;
        this.secondRow = linearLayout2;
        this.firstContainer = linearLayout3;
        this.secondContainer = linearLayout4;
        this.firstCardBorder = materialCardView3;
        this.secondCardBorder = materialCardView4;
    }

    /**
     * Sets mode 1; the row layouts come ninth and tenth here.
     */
    public PlanSelectClickListener(PlanSelectionFragment planSelectionFragment, ArrayList arrayList, MaterialCardView materialCardView, MaterialCardView materialCardView2, TextView textView, TextView textView2, View view, BillingViewModel billingViewModel,
                                   LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView3, TextView textView4, LinearLayout linearLayout3, LinearLayout linearLayout4, MaterialCardView materialCardView3, MaterialCardView materialCardView4) {
        this.mode = 1;
        this.fragment = planSelectionFragment;
        this.plans = arrayList;
        this.firstCard = materialCardView;
        this.secondCard = materialCardView2;
        this.firstLabel = textView;
        this.secondLabel = textView2;
        this.loadingView = view;
        this.billing = billingViewModel;
        this.firstRow = linearLayout;
        this.secondRow = linearLayout2;
        this.firstBadge = textView3;
        this.secondBadge = textView4;
        this.firstContainer = linearLayout3;
        this.secondContainer = linearLayout4;
        this.firstCardBorder = materialCardView3;
        this.secondCardBorder = materialCardView4;
    }

    @Override
    public final void onClick(View view) {
        PlanSelectionFragment this_ = this.fragment;
        ArrayList arrayList = this.plans;

        switch (this.mode) {
            case 0: {
                // An empty list leaves selectedPlan unchanged. A list with a single entry throws
                // here, because index 1 is read.
                if (!arrayList.isEmpty()) {
                    this_.selectedPlan = (Plan) arrayList.get(1);
                }

                // Both cards get the prime stroke in both modes; the dimming further down is what
                // marks the choice.
                this.firstCard.setStrokeColor(this_.getResources().getColor(R.color.primeColor));
                this.secondCard.setStrokeColor(this_.getResources().getColor(R.color.primeColor));

                // The badge background is tinted with the prime color in this branch and gray in
                // the other.
                Drawable drawable = ResourcesCompat.getDrawable(this_.getResources(), R.drawable.rounded_corners_background, null);
                DrawableCompat.setTint(drawable, this_.getResources().getColor(R.color.primeColor));

                // Variant 3 routes the price result to the two labels for this branch; the other
                // branch uses 4.
                PriceTextUpdater priceTextUpdater = new PriceTextUpdater(this, this.firstLabel, this.secondLabel, 3);
                // Offline, the loading view is shown and no price is requested; online it is
                // hidden before the lookup.
                if (this_.isNetworkAvailable()) {
                    this.loadingView.setVisibility(View.GONE);
                    Timber.d("170: Pre get sku price with  selected plan %s", this_.selectedPlan);
                    if (this_.selectedPlan.getPaymentPlanSku() != null) {
                        this.billing.getProductState(this_.selectedPlan.getPaymentPlanSku());
                        // Observing through the view lifecycle owner ties the price updates to the
                        // fragment's view, so they stop when that view is destroyed.
                        this.billing.getProductState(this_.selectedPlan.getPaymentPlanSku()).observe(this_.getViewLifecycleOwner(), new EventObserver(priceTextUpdater, 9));
                    }
                } else {
                    this.loadingView.setVisibility(View.VISIBLE);
                }

                this.firstBadge.setBackground(drawable);
                this.secondBadge.setBackground(drawable);
                // Stroke width 4 on the plan cards stands against 2 on the border cards below.
                this.firstCard.setStrokeWidth(4);
                this.secondCard.setStrokeWidth(4);
                this.firstCard.invalidate();
                this.secondCard.invalidate();

                // In this branch rows and badges are fully opaque and containers are dimmed to
                // 0.7; the other branch reverses that.
                this.firstRow.setAlpha(1.0f);
                this.secondRow.setAlpha(1.0f);
                this.firstBadge.setAlpha(1.0f);
                this.secondBadge.setAlpha(1.0f);
                this.firstContainer.setAlpha(0.7f);
                this.secondContainer.setAlpha(0.7f);

                // Both border cards get a gray stroke of width 2 in either mode.
                this.firstCardBorder.setStrokeColor(this_.getResources().getColor(R.color.gray));
                this.firstCardBorder.setStrokeWidth(2);
                this.firstCardBorder.invalidate();
                this.secondCardBorder.setStrokeColor(this_.getResources().getColor(R.color.gray));
                this.secondCardBorder.setStrokeWidth(2);
                this.secondCardBorder.invalidate();
                return;
            }
            default: {
                // Any mode other than 0 lands here and takes the first list entry.
                if (!arrayList.isEmpty()) {
                    this_.selectedPlan = (Plan) arrayList.get(0);
                }

                this.firstCard.setStrokeColor(this_.getResources().getColor(R.color.primeColor));
                this.firstCard.setStrokeWidth(4);
                this.secondCard.setStrokeColor(this_.getResources().getColor(R.color.primeColor));
                this.secondCard.setStrokeWidth(4);

                PriceTextUpdater priceTextUpdater = new PriceTextUpdater(this, this.firstLabel, this.secondLabel, 4);
                if (this_.isNetworkAvailable()) {
                    this.loadingView.setVisibility(View.GONE);
                    Timber.d("227: Pre getsku price with selected plan %s", this_.selectedPlan);
                    if (this_.selectedPlan.getPaymentPlanSku() != null) {
                        this.billing.getProductState(this_.selectedPlan.getPaymentPlanSku());
                        // Same lookup as the first branch, with observer variant 10 instead of 9.
                        this.billing.getProductState(this_.selectedPlan.getPaymentPlanSku()).observe(this_.getViewLifecycleOwner(), new EventObserver(priceTextUpdater, 10));
                    }
                } else {
                    this.loadingView.setVisibility(View.VISIBLE);
                }

                this.firstCard.invalidate();
                this.secondCard.invalidate();

                // Rows and badges dimmed, containers opaque: the reverse of the mode 0 styling.
                this.firstRow.setAlpha(0.7f);
                this.secondRow.setAlpha(0.7f);
                this.firstBadge.setAlpha(0.7f);
                this.secondBadge.setAlpha(0.7f);
                this.firstContainer.setAlpha(1.0f);
                this.secondContainer.setAlpha(1.0f);

                // Here the badge drawable is tinted gray, not prime, and it is set on both badges
                // below.
                Drawable drawable = ResourcesCompat.getDrawable(this_.getResources(), R.drawable.rounded_corners_background, null);
                DrawableCompat.setTint(drawable, this_.getResources().getColor(R.color.gray));
                this.firstCardBorder.setStrokeColor(this_.getResources().getColor(R.color.gray));
                this.firstCardBorder.setStrokeWidth(2);
                this.secondCardBorder.setStrokeColor(this_.getResources().getColor(R.color.gray));
                this.secondCardBorder.setStrokeWidth(2);
                this.firstBadge.setBackground(drawable);
                this.secondBadge.setBackground(drawable);
                this.firstCardBorder.invalidate();
                this.secondCardBorder.invalidate();
                return;
            }
        }
    }
}
