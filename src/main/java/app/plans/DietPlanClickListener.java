/*
 * Handles a tap that chooses a diet plan from the detail screen. A free user tapping a
 * premium-only plan is sent to PlanSelectionFragment, which gets the plan id. Every other case
 * puts the detail fragment into loading state and asks APIHelper to select the plan, with an
 * ActionCallback2 built on the fragment receiving the result.
 */
package app.plans;

import android.os.Bundle;
import android.view.View;

import com.pelrolor.ixdato.FragmentContainerActivity;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.plans.DietPlan;

import app.base.UserSession;
import app.ixdato.ui.ActionCallback2;

public final class DietPlanClickListener implements View.OnClickListener {

    public final DietPlanDetailFragment fragment;
    public final boolean premiumOnly;
    public final DietPlan plan;

    public DietPlanClickListener(DietPlanDetailFragment dietPlanDetailFragment, boolean premiumOnly, DietPlan dietPlan) {
        this.fragment = dietPlanDetailFragment;
        this.premiumOnly = premiumOnly;
        this.plan = dietPlan;
    }

    @Override
    public final void onClick(View view) {
        // Premium status is read at tap time, not at construction, so an upgrade made after the
        // listener was built takes effect.
        boolean isPremium = UserSession.isPremium();
        DietPlanDetailFragment fragment = this.fragment;
        boolean premiumOnly = this.premiumOnly;
        DietPlan plan = this.plan;
        if (premiumOnly && !isPremium) {
            if (premiumOnly) {
                // Premium-only plan for a free user: open the plan purchase screen instead
                String idString = plan.getId();
                PlanSelectionFragment planSelectionFragment = new PlanSelectionFragment();
                Bundle bundle = new Bundle();
                // The id goes in as a Serializable under "diet_plan_id"; the receiving fragment
                // must read that same key.
                bundle.putSerializable("diet_plan_id", idString);
                planSelectionFragment.setArguments(bundle);
                ((FragmentContainerActivity) fragment.requireActivity()).showFragment(
                        planSelectionFragment, fragment.getString(R.string.upgrade_plan)
                );
            }
            return;
        }
        // Loading is switched on before the asynchronous request starts so the screen shows
        // progress while it runs.
        fragment.setLoading(true);
        APIHelper.getInstance().selectPlan(plan.getId(), new ActionCallback2(fragment,6));
    }
}
