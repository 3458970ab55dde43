/*
 * Handles the plan list response. Groups without a plan list are dropped, and the rest are cached
 * on PlansFragment and, if the fragment is still started, pushed into the adapter. A one-shot plan
 * id saved in preferences then opens that plan's detail screen directly.
 */
package app.plans;

import androidx.lifecycle.Lifecycle;

import app.cards.MixedListAdapter;
import app.prefs.AppPreferences;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.FragmentContainerActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.plans.DietPlan;
import com.pelrolor.ixdato.api.model.plans.PlansGroup;
import com.pelrolor.ixdato.api.model.plans.PlansGroupsWithPersonalizedFlag;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class PlansLoadCallback extends ArgumentCallback {
    public final PlansFragment fragment;
    public final MixedListAdapter adapter;

    public PlansLoadCallback(PlansFragment fragment, MixedListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void done(Object result) {
        PlansGroupsWithPersonalizedFlag planGroups = (PlansGroupsWithPersonalizedFlag) result;

        List<PlansGroup> plansGroups = planGroups.getCategories();
        boolean isPersonalizedPlan = planGroups.getShowPersonalizedPlan();

        ArrayList<PlansGroup> filteredPlansGroups = new ArrayList<>();

        // Groups whose getDietPlans is null are skipped, which also lets the auto-navigation loop
        // below iterate each group's list without a null check.
        for (PlansGroup plansGroup : plansGroups) {
            if (plansGroup.getDietPlans() != null) {
                filteredPlansGroups.add(plansGroup);
            }
        }

        // The cache is written before the lifecycle check, so a response arriving while the
        // fragment is stopped is still shown on the next onViewCreated.
        fragment.plansGroups = filteredPlansGroups;
        // Below STARTED, the adapter stays as it is and the auto-navigation preference is left for
        // a later load.
        if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;

        adapter.data = filteredPlansGroups;
        adapter.notifyDataSetChanged();

        // s'il y a besoin d'autonaviguer
        String planId = AppPreferences.getString("PlansFragmentAutoNav", null);
        if (planId != null && !planId.isEmpty()) {
            // Removed before searching, so the jump happens at most once, even when no plan has
            // this id.
            AppPreferences.remove("PlansFragmentAutoNav");

            DietPlan targetPlan = null;
            // The first plan with a matching id, in group order, wins; the inner break ends the
            // group loop and the outer break ends the search.
            for (PlansGroup plansCategory : filteredPlansGroups) {
                List<DietPlan> dietPlans = plansCategory.getDietPlans();

                for (DietPlan dietPlan : dietPlans) {
                    if (planId.equals(dietPlan.getId())) {
                        targetPlan = dietPlan;

                        break;
                    }
                }

                if (targetPlan != null) {
                    break;
                }
            }

            if (targetPlan != null) {
                IxdatoApplication.trackScreenDetail("DietPlanDetail", targetPlan.getTitle(), true);

                DietPlanDetailFragment dietPlanDetailFragment = DietPlanDetailFragment.newInstance(targetPlan);

                FragmentContainerActivity activity = (FragmentContainerActivity) fragment.requireActivity();
                activity.showFragment(dietPlanDetailFragment, targetPlan.getTitle());
            }
        }
    }

    @Override
    public final void error(String message, Throwable error) {
        super.error(message, error);

        Timber.tag("Error Api Plans: ").e(message);
    }
}
