/*
 * Lists diet plan groups in a RecyclerView by joining a MixedListAdapter in a ConcatAdapter, with
 * a footer adapter placed first for non-premium users. Groups already loaded into plansGroups are
 * shown directly. Otherwise the full list is requested, and PlansLoadCallback fills both the
 * adapter and plansGroups.
 */
package app.plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.base.StackedFragment;
import app.base.UserSession;
import app.callbacks.CallbackDispatcher;
import app.cards.MixedListAdapter;

import com.pelrolor.ixdato.FragmentContainerActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;

import java.util.ArrayList;

public class PlansFragment extends StackedFragment {
    /**
     * Filled by PlansLoadCallback with the groups that have plans; it is kept on the fragment
     * instance, so a recreated view reuses it without a new request.
     */
    public ArrayList plansGroups = new ArrayList();

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plans_list, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentContainerActivity activity = (FragmentContainerActivity) requireActivity();
        activity.setTitle(this.getString(R.string.activity_subnav_title_diet_plans));

        // rendu de la liste
        RecyclerView recyclerView = view.findViewById(R.id.plans_list);

        // source de données pour les plans
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 29);
        MixedListAdapter mixed = new MixedListAdapter();
        // Starts empty so the list can bind before any data arrives.
        mixed.data = new ArrayList<>();
        mixed.host = callbackDispatcher;

        ConcatAdapter recyclerAdapter;

        // ConcatAdapter shows its adapters' items in the order given, so for non-premium users the
        // PlanFooterAdapter rows come before the plans.
        if (!UserSession.isPremium()) {
            recyclerAdapter = new ConcatAdapter(
                    new PlanFooterAdapter(),
                    mixed
            );
        } else {
            recyclerAdapter = new ConcatAdapter(
                    mixed
            );
        }

        recyclerView.setAdapter(recyclerAdapter);

        // ajout des données dans la liste
        if (!plansGroups.isEmpty()) {
            mixed.data = plansGroups;
            mixed.notifyDataSetChanged();
        } else {
            APIHelper.getInstance().getAllPlansWithPersonalizedFlag(
                    new PlansLoadCallback(this, mixed)
            );

            IxdatoApplication.trackScreenDetail("DietPlanList", null, true);
        }
    }
}
