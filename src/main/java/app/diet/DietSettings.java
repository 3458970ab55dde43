package app.diet;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.plans.DietPlan;
import com.pelrolor.ixdato.api.model.plans.Plan;
import com.pelrolor.ixdato.api.model.program.Challenge;
import com.pelrolor.ixdato.api.model.program.Guide;

import app.base.DietCache;
import app.config.EnvironmentConfig;
import app.home2.HomeTabController;
import app.plans.DietPlanAdapter;
import app.plans.PlanSelectionFragment;
import app.plans.ProgramCallback;
import app.program.ui.ProgramStepAdapter;

/**
 * One click listener for several rows and buttons; kind decides what target and item are. 4 is a
 * guide row and 5 a challenge row of the program list (target the ProgramStepAdapter, item the
 * Guide or Challenge), 13 the buttons of the plan selection screen when no store purchase is
 * possible (target the ProgramCallback, item the diet plan id), 14 a plan card of the plans list
 * (target the DietPlanAdapter, item its DietPlan).
 */
public final class DietSettings implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public DietSettings(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                // The guide's page of the web area, named by its slug.
                Guide guide = (Guide) this.item;
                IxdatoApplication.openUrl(((ProgramStepAdapter) this.target).activity,
                        EnvironmentConfig.getInstance().getBaseUrl() + "/webview/guides/" + guide.slug);
                return;
            }
            case 5: {
                Challenge challenge = (Challenge) this.item;
                IxdatoApplication.openUrl(((ProgramStepAdapter) this.target).activity,
                        EnvironmentConfig.getInstance().getBaseUrl() + "/webview/challenges/" + challenge.id);
                return;
            }
            case 13: {
                // Without the store the selected plan is paid in the web checkout, for the diet
                // plan the screen was opened for; the screen closes behind it.
                PlanSelectionFragment fragment = ((ProgramCallback) this.target).fragment;
                Plan plan = fragment.selectedPlan;
                if (plan != null) {
                    DietCache.currentPlan = plan;
                    FragmentActivity activity = fragment.requireActivity();
                    HomeTabController.startStripeCheckout(activity, plan.getCode(), plan.getProgramId(),
                            Integer.valueOf((String) this.item), plan.getProgramName(), plan.getName());
                    activity.finish();
                }
                return;
            }
            default: {
                // The tapped plan goes to the adapter's listener, which opens its detail screen.
                DietPlanAdapter adapter = (DietPlanAdapter) this.target;
                adapter.listener.onItemClick(view, (DietPlan) this.item);
                return;
            }
        }
    }
}
