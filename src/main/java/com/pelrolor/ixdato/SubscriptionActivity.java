package com.pelrolor.ixdato;

import app.ixdato.ui.PlanSelectionFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import f.h;

public class SubscriptionActivity extends h {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        // Hosts the plan selection fragment inside sub_container.
        FragmentManager fragmentManager = getSupportFragmentManager();

        a_2 fragmentTransaction = new a_2(fragmentManager);

        fragmentTransaction.e(new PlanSelectionFragment(), R.id.sub_container);
        fragmentTransaction.i();

        IxdatoApplication.trackScreenDetail("RegisterChoosePlan", null, true);
    }

    /**
     * Empty on purpose in effect: the back button does nothing, so this screen can only be left
     * through its own content.
     */
    @Override
    public final void onBackPressed() { }
}
