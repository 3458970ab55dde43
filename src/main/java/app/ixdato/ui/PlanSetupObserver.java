/*
 * Builds the plans screen once a Boolean LiveData reports true. It hides a view and subscribes
 * observers to the billing manager's purchase result, purchased products and pending
 * acknowledgements. It then starts price lookups for two fixed plan SKUs, wires the plan cards to
 * selection listeners and fills a review list. Last, it requests the premium program from the API,
 * whose callback receives the looked-up views. A false value does nothing, and every observer is
 * bound to the fragment's view lifecycle, so LiveData removes them when that view is destroyed.
 */
package app.ixdato.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.base.UserSession;
import app.cards.MultiTypeAdapter;

import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.plans.Plan;
import com.pelrolor.ixdato.api.model.plans.Review;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class PlanSetupObserver implements androidx.lifecycle.Observer {
    public final PlansFragment fragment;
    /**
     * Set to Boolean.TRUE when setup runs, so anyone else holding the same AtomicReference can see
     * that the screen was built.
     */
    public final AtomicReference hiddenFlag;
    /**
     * Made INVISIBLE, which keeps its layout space, when setup starts; it is also handed to the
     * shared buy-button listener.
     */
    public final View hiddenView;
    /**
     * Root of the plans layout; every view looked up during setup is searched inside it.
     */
    public final View rootView;

    public PlanSetupObserver(PlansFragment plansFragment, AtomicReference atomicReference, View view, View view2) {
        this.fragment = plansFragment;
        this.hiddenFlag = atomicReference;
        this.hiddenView = view;
        this.rootView = view2;
    }

    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.hiddenFlag.set(Boolean.TRUE);
            this.hiddenView.setVisibility(View.INVISIBLE);
            // First set of billing observers. PurchaseStateObserver kind 0 gets the root view and
            // finds its target inside it, and ResultObserver kinds 0 and 1 are attached to
            // purchased products and pending acknowledgements.
            this.fragment.viewModel.billingClientManager.purchaseResult.observe(this.fragment.getViewLifecycleOwner(), new PurchaseStateObserver(this.fragment, this.rootView, 0));
            this.fragment.viewModel.getPurchasedProductsLiveData().observe(this.fragment.getViewLifecycleOwner(), new ResultObserver(this.fragment, 0));
            this.fragment.viewModel.billingClientManager.pendingAcknowledgements.observe(this.fragment.getViewLifecycleOwner(), new ResultObserver(this.fragment, 1));
            // Starts empty and is passed to both selection listeners and the program callback, so
            // all three work on the same list object.
            ArrayList arrayList = new ArrayList();
            // Placeholder plans whose SKU details are resolved through the billing model
            Plan plan = new Plan();
            Plan plan2 = new Plan();
            // Only these two SKUs are offered. Their order here becomes the order of
            // fragment.items.
            ArrayList arrayList2 = new ArrayList();
            plan.setPaymentPlanSku("premium_1");
            plan2.setPaymentPlanSku("premium_6");
            arrayList2.add(plan);
            arrayList2.add(plan2);
            // Each plan gets its own PriceFormatCallback, attached through EventObserver to that
            // SKU's product state, so each plan's price can arrive independently.
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                Plan plan3 = (Plan) it.next();
                PriceFormatCallback priceFormatCallback = new PriceFormatCallback(this.fragment, plan3, 0);
                plan3.getPaymentPlanSku();
                this.fragment.viewModel.getProductState(plan3.getPaymentPlanSku()).observe(this.fragment.getViewLifecycleOwner(), new EventObserver(priceFormatCallback, 1));
            }
            // fragment.items holds the two placeholder plans, with premium_1 first and premium_6
            // second.
            this.fragment.items = arrayList2;
            View view = this.rootView;
            TextView textView = (TextView) view.findViewById(2131297483);
            TextView textView2 = (TextView) view.findViewById(2131297484);
            ProgressBar progressBar = (ProgressBar) view.findViewById(2131297107);
            TextView textView3 = (TextView) view.findViewById(2131297533);
            TextView textView4 = (TextView) view.findViewById(2131297543);
            TextView textView5 = (TextView) view.findViewById(2131297535);
            TextView textView6 = (TextView) view.findViewById(2131297545);
            TextView textView7 = (TextView) view.findViewById(2131297534);
            TextView textView8 = (TextView) view.findViewById(2131297544);
            TextView textView9 = (TextView) view.findViewById(2131297536);
            TextView textView10 = (TextView) view.findViewById(2131297546);
            MaterialCardView materialCardView = (MaterialCardView) view.findViewById(2131296509);
            MaterialCardView materialCardView2 = (MaterialCardView) view.findViewById(2131296511);
            MaterialCardView materialCardView3 = (MaterialCardView) view.findViewById(2131296510);
            MaterialCardView materialCardView4 = (MaterialCardView) view.findViewById(2131296512);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(2131296914);
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(2131296915);
            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(2131296916);
            LinearLayout linearLayout4 = (LinearLayout) view.findViewById(2131296917);
            TextView textView11 = (TextView) view.findViewById(2131297576);
            TextView textView12 = (TextView) view.findViewById(2131297577);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(2131297272);
            View findViewById = view.findViewById(2131296877);
            AppCompatButton appCompatButton = (AppCompatButton) view.findViewById(2131296393);
            AppCompatButton appCompatButton2 = (AppCompatButton) view.findViewById(2131296394);
            AppCompatButton appCompatButton3 = (AppCompatButton) view.findViewById(2131296396);
            AppCompatButton appCompatButton4 = (AppCompatButton) view.findViewById(2131296397);
            // The third and fourth buttons are shown and share one ButtonClickListener of kind 1,
            // which also receives the hidden view and the progress bar.
            appCompatButton3.setVisibility(View.VISIBLE);
            appCompatButton4.setVisibility(View.VISIBLE);
            ButtonClickListener buttonClickListener = new ButtonClickListener(this.fragment, this.hiddenView, progressBar, 1);
            appCompatButton3.setOnClickListener(buttonClickListener);
            appCompatButton4.setOnClickListener(buttonClickListener);
            // Each PlanSelectListener receives its own two cards first and the other pair's two
            // cards last, and both cards of a pair share one listener. The second listener
            // receives the text views and layouts in a different order from the first.
            PlanSelectListener planSelectListener = new PlanSelectListener(this.fragment, arrayList, materialCardView, materialCardView3, textView, textView2, textView11, textView12, linearLayout, linearLayout2, linearLayout3, linearLayout4, materialCardView2, materialCardView4);
            materialCardView.setOnClickListener(planSelectListener);
            materialCardView3.setOnClickListener(planSelectListener);
            PlanSelectListener planSelectListener2 = new PlanSelectListener(this.fragment, arrayList, materialCardView2, materialCardView4, textView, textView2, linearLayout, linearLayout2, textView11, textView12, linearLayout3, linearLayout4, materialCardView, materialCardView3);
            materialCardView2.setOnClickListener(planSelectListener2);
            materialCardView4.setOnClickListener(planSelectListener2);
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            arrayList4.add(new Review(2131165783, this.fragment.getString(2131886598), this.fragment.getString(2131886595)));
            arrayList4.add(new Review(2131165784, this.fragment.getString(2131886599), this.fragment.getString(2131886596)));
            arrayList4.add(new Review(2131165785, this.fragment.getString(2131886600), this.fragment.getString(2131886597)));
            // Three fixed reviews, each built from a drawable id and two string resources, fill
            // the list through MultiTypeAdapter with argument 3.
            recyclerView.setAdapter(new MultiTypeAdapter(arrayList4, 3));
            // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) when Play
            // services are usable, so z is true only in that case; it is passed on to the program
            // callback.
            boolean z = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this.fragment.requireContext()) == 0;
            int userId = UserSession.getUserId();
            // Second set of observers on the same three sources. Purchase result and pending
            // acknowledgements go to PurchaseStateObserver kinds 1 and 2, with the view found by
            // the same id that kind 0 looks up for itself.
            this.fragment.viewModel.billingClientManager.purchaseResult.observe(this.fragment.getViewLifecycleOwner(), new PurchaseStateObserver(this.fragment, findViewById, 1));
            this.fragment.viewModel.getPurchasedProductsLiveData().observe(this.fragment.getViewLifecycleOwner(), new ResultObserver(this.fragment, 2));
            this.fragment.viewModel.billingClientManager.pendingAcknowledgements.observe(this.fragment.getViewLifecycleOwner(), new PurchaseStateObserver(this.fragment, findViewById, 2));
            // Requests the premium program for the current user. ProgramPlansCallback receives the
            // shared plan list, the price and label views, both card pairs, the user id, the Play
            // services flag and the first two buttons.
            APIHelper.getInstance().getProgram(userId, "premium", new ProgramPlansCallback(this.fragment, arrayList, textView3, textView7, materialCardView, materialCardView3, textView11, textView12, textView4, textView8, textView5, textView9, textView6, textView10, materialCardView2, materialCardView4, textView, textView2, userId, z, appCompatButton, appCompatButton2));
        }
    }
}
