/*
 * Handles a tap on one of two plan cards and restyles both cards to show the choice. The chosen
 * Plan goes into the shared PlansFragment.plan, and the fragment's view model is then observed for
 * that plan's SKU so that a PriceTextUpdater can refresh the two price views. The two constructors
 * take the same views in different parameter orders, and the one called fixes mode, which decides
 * the plan index, the observer codes and which layouts are dimmed. Each click adds a new observer
 * on the view lifecycle owner.
 */
package app.ixdato.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.plans.Plan;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class PlanSelectListener implements View.OnClickListener {

    /**
     * Holds Plan objects by position: mode 0 reads index 1 and mode 1 reads index 0.
     */
    public final ArrayList plans;
    public final PlansFragment fragment;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final TextView firstPrice;
    public final TextView secondPrice;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout firstBase;
    public final LinearLayout secondBase;
    public final MaterialCardView firstCardOutline;
    public final MaterialCardView secondCardOutline;

    /**
     * The first constructor sets 0 and the second sets 1; onClick handles 0 itself and treats
     * every other value like 1.
     */
    public final int mode;

    public PlanSelectListener(final PlansFragment fragment, final ArrayList plans, final MaterialCardView firstCard, final MaterialCardView secondCard, final TextView firstPrice, final TextView secondPrice, final TextView firstLabel, final TextView secondLabel, final LinearLayout firstLayout, final LinearLayout secondLayout, final LinearLayout firstBase, final LinearLayout secondBase, final MaterialCardView firstCardOutline, final MaterialCardView secondCardOutline) {
        // The first constructor takes the label TextViews before the LinearLayouts.
        this.mode = 0;
        this.fragment = fragment;
        this.plans = plans;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.firstPrice = firstPrice;
        this.secondPrice = secondPrice;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstBase = firstBase;
        this.secondBase = secondBase;
        this.firstCardOutline = firstCardOutline;
        this.secondCardOutline = secondCardOutline;
    }

    public PlanSelectListener(final PlansFragment fragment, final ArrayList plans, final MaterialCardView firstCard, final MaterialCardView secondCard, final TextView firstPrice, final TextView secondPrice, final LinearLayout firstLayout, final LinearLayout secondLayout, final TextView firstLabel, final TextView secondLabel, final LinearLayout firstBase, final LinearLayout secondBase, final MaterialCardView firstCardOutline, final MaterialCardView secondCardOutline) {
        // The second constructor takes the LinearLayouts before the labels, and only that argument
        // order tells the two overloads apart.
        this.mode = 1;
        this.fragment = fragment;
        this.plans = plans;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.firstPrice = firstPrice;
        this.secondPrice = secondPrice;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.firstBase = firstBase;
        this.secondBase = secondBase;
        this.firstCardOutline = firstCardOutline;
        this.secondCardOutline = secondCardOutline;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            default: {
                // Mode 1 path: an empty list leaves everything unchanged, and a non-empty one
                // selects the plan at index 0.
                if (!this.plans.isEmpty()) {
                    this.fragment.plan = (Plan)this.plans.get(0);
                    // Both cards get the same stroke color and width 4 in either mode, so the
                    // selection shows only through alpha values and label tint.
                    this.firstCard.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131035000));
                    this.firstCard.setStrokeWidth(4);
                    this.secondCard.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131035000));
                    this.secondCard.setStrokeWidth(4);
                    // Observer code 3 with updater kind 1; updater kinds 0 and 1 both build
                    // renewal text from fragment.plan, which was set just above.
                    this.fragment.viewModel.getProductState(((Plan)this.fragment.plan).getPaymentPlanSku()).observe(this.fragment.getViewLifecycleOwner(), new EventObserver(new PriceTextUpdater(this, this.firstPrice, this.secondPrice, 1), 3));
                    this.firstCard.invalidate();
                    this.secondCard.invalidate();
                    // Mode 1 dims the layouts and labels to 0.7 and keeps both bases opaque; mode
                    // 0 reverses this.
                    this.firstLayout.setAlpha(0.7f);
                    this.secondLayout.setAlpha(0.7f);
                    this.firstLabel.setAlpha(0.7f);
                    this.secondLabel.setAlpha(0.7f);
                    this.firstBase.setAlpha(1.0f);
                    this.secondBase.setAlpha(1.0f);
                    final Resources resources = this.fragment.getResources();
                    // One drawable instance is tinted and set as the background of both labels, so
                    // they share a single tint, here the outline color.
                    final Drawable drawable = ResourcesCompat.getDrawable(resources, 2131165349, null);
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(IxdatoApplication.instance, 2131034261));
                    this.firstCardOutline.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131034261));
                    this.firstCardOutline.setStrokeWidth(2);
                    this.secondCardOutline.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131034261));
                    this.secondCardOutline.setStrokeWidth(2);
                    this.firstLabel.setBackground(drawable);
                    this.secondLabel.setBackground(drawable);
                    this.firstCardOutline.invalidate();
                    this.secondCardOutline.invalidate();
                    return;
                }
                break;
            }
            case 0: {
                if (!this.plans.isEmpty()) {
                    // Mode 0 selects the plan at index 1.
                    this.fragment.plan = (Plan)this.plans.get(1);
                    this.firstCard.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131035000));
                    this.secondCard.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131035000));
                    final Resources resources2 = this.fragment.getResources();
                    final Drawable drawable2 = ResourcesCompat.getDrawable(resources2, 2131165349, null);
                    // In mode 0 the label tint uses the card stroke color instead of the outline
                    // color used in mode 1.
                    DrawableCompat.setTint(drawable2, ContextCompat.getColor(IxdatoApplication.instance, 2131035000));
                    // Observer code 2 with updater kind 0.
                    this.fragment.viewModel.getProductState(((Plan)this.fragment.plan).getPaymentPlanSku()).observe(this.fragment.getViewLifecycleOwner(), new EventObserver(new PriceTextUpdater(this, this.firstPrice, this.secondPrice, 0), 2));
                    this.firstLabel.setBackground(drawable2);
                    this.secondLabel.setBackground(drawable2);
                    this.firstCard.setStrokeWidth(4);
                    this.secondCard.setStrokeWidth(4);
                    this.firstCard.invalidate();
                    this.secondCard.invalidate();
                    this.firstLayout.setAlpha(1.0f);
                    this.secondLayout.setAlpha(1.0f);
                    this.firstLabel.setAlpha(1.0f);
                    this.secondLabel.setAlpha(1.0f);
                    this.firstBase.setAlpha(0.7f);
                    this.secondBase.setAlpha(0.7f);
                    // Outline styling is the same in both modes: the same color, width 2, then a
                    // redraw.
                    this.firstCardOutline.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131034261));
                    this.firstCardOutline.setStrokeWidth(2);
                    this.firstCardOutline.invalidate();
                    this.secondCardOutline.setStrokeColor(ContextCompat.getColor(IxdatoApplication.instance, 2131034261));
                    this.secondCardOutline.setStrokeWidth(2);
                    this.secondCardOutline.invalidate();
                    break;
                }
                break;
            }
        }
    }
}
