/*
 * Consumer that writes one price-dependent string into two TextViews whenever a value arrives.
 * kind tells what source is and which formatter runs: 0 and 1 expect a PlanSelectListener and 2 a
 * ProgramPlansCallback, both formatted by PlansFragment.buildRenewalText from the fragment's plan;
 * 3 and 4 expect a PlanSelectClickListener, and any other kind a ProgramCallback, both formatted
 * by PlanSelectionFragment.buildPlanLabel from selectedPlan. A mismatched source fails its cast
 * when accept runs.
 */
package app.ixdato.ui;

import android.widget.TextView;

import app.plans.PlanSelectClickListener;
import app.plans.ProgramCallback;

import androidx.core.util.Consumer;

public final class PriceTextUpdater implements Consumer {
    public final int kind;

    public final Object source;

    public final TextView titleView;
    public final TextView subtitleView;

    public PriceTextUpdater(final Object source, final TextView titleView, final TextView subtitleView, final int kind) {
        this.kind = kind;
        this.source = source;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                this.titleView.setText((CharSequence)app.plans.PlanSelectionFragment.buildPlanLabel(((ProgramCallback)this.source).fragment, ((ProgramCallback)this.source).fragment.selectedPlan, (String)o));
                // Title and subtitle get identical text, built twice from the same inputs.
                this.subtitleView.setText((CharSequence)app.plans.PlanSelectionFragment.buildPlanLabel(((ProgramCallback)this.source).fragment, ((ProgramCallback)this.source).fragment.selectedPlan, (String)o));
                return;
            }
            case 4: {
                this.titleView.setText((CharSequence)app.plans.PlanSelectionFragment.buildPlanLabel(((PlanSelectClickListener)this.source).fragment, ((PlanSelectClickListener)this.source).fragment.selectedPlan, (String)o));
                this.subtitleView.setText((CharSequence)app.plans.PlanSelectionFragment.buildPlanLabel(((PlanSelectClickListener)this.source).fragment, ((PlanSelectClickListener)this.source).fragment.selectedPlan, (String)o));
                return;
            }
            case 3: {
                this.titleView.setText((CharSequence)app.plans.PlanSelectionFragment.buildPlanLabel(((PlanSelectClickListener)this.source).fragment, ((PlanSelectClickListener)this.source).fragment.selectedPlan, (String)o));
                this.subtitleView.setText((CharSequence)app.plans.PlanSelectionFragment.buildPlanLabel(((PlanSelectClickListener)this.source).fragment, ((PlanSelectClickListener)this.source).fragment.selectedPlan, (String)o));
                return;
            }
            case 2: {
                // When no plan is chosen the method returns early and both views keep their old
                // text.
                if (((ProgramPlansCallback)this.source).fragment.plan == null) {
                    return;
                }
                this.titleView.setText((CharSequence)PlansFragment.buildRenewalText(((ProgramPlansCallback)this.source).fragment, ((ProgramPlansCallback)this.source).fragment.plan, (String)o));
                this.subtitleView.setText((CharSequence)PlansFragment.buildRenewalText(((ProgramPlansCallback)this.source).fragment, ((ProgramPlansCallback)this.source).fragment.plan, (String)o));
                return;
            }
            case 0:
            case 1: {
                // Kinds 0 and 1 act the same and both read the plan the listener stored on the
                // fragment.
                if (((PlanSelectListener)this.source).fragment.plan == null) {
                    return;
                }
                this.titleView.setText((CharSequence)PlansFragment.buildRenewalText(((PlanSelectListener)this.source).fragment, ((PlanSelectListener)this.source).fragment.plan, (String)o));
                this.subtitleView.setText((CharSequence)PlansFragment.buildRenewalText(((PlanSelectListener)this.source).fragment, ((PlanSelectListener)this.source).fragment.plan, (String)o));
                return;
            }
        }
    }
}
