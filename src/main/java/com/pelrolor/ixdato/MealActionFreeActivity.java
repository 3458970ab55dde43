/*
 * Upsell screen that shows testimonies in a horizontal RecyclerView, with tabs and a continue
 * button. The testimony list starts empty and is the same instance the adapter holds. It is
 * requested through APIHelper with an ActionCallback that holds this activity. Tab selection and
 * list scrolling go to listeners that also hold the activity. onSeePlans opens the plans fragment
 * and closes this screen; onContinue only closes it.
 */
package com.pelrolor.ixdato;

import app.listeners.ScrollListener;

import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.DispatchClickListener;
import app.ixdato.ui.PageSelectListener;
import app.ixdato.ui.ToolbarActivity;

import adapters.TestimonyAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.api.APIHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.analytics.Analytics;

public class MealActionFreeActivity extends ToolbarActivity {
    public RecyclerView recyclerView;
    public TestimonyAdapter adapter;
    /**
     * The adapter holds this same list instance, so new items only appear after the adapter is
     * notified of them.
     */
    public ArrayList testimonies;
    public LinearLayoutManager layoutManager;
    public TabLayout tabLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_plans_upsell);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.testimonies);
        this.tabLayout = (TabLayout)this.findViewById(R.id.tabLayout);
        this.testimonies = new ArrayList();
        this.adapter = new TestimonyAdapter(this.testimonies);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        this.layoutManager = new LinearLayoutManager(this, 0, false);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.findViewById(R.id.continueButton).setOnClickListener(new DispatchClickListener(this, 8));
        APIHelper.getInstance().getTestimonies(4, 1, new ActionCallback(this, 1));
        this.tabLayout.addOnTabSelectedListener(new PageSelectListener(this, 0));
        this.recyclerView.addOnScrollListener(new ScrollListener(this, 1));
        // The event is logged on every creation, including recreation after a configuration
        // change.
        Analytics.logEvent(null, "Premium Alert");
    }

    public void onSeePlans(View view) {
        IxdatoApplication.startFragmentContainer(this, "PlansFragment", null);
        // Finishing here keeps back navigation from the plans screen from returning to this
        // upsell.
        this.finish();
    }

    public void onContinue(View view) {
        this.finish();
    }
}
