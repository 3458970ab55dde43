/*
 * Hosts PlansFragment in sub_container and records the "RegisterChoosePlan" screen. The empty back
 * handler keeps the user on this screen until the fragment itself moves on.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.PlansFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

public class SubscriptionActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        // Hosts the subscription and free-week screen inside sub_container.
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.sub_container, new PlansFragment());
        // commitNow runs the replace at once, so the fragment is attached before onCreate returns
        // and before the screen is tracked.
        fragmentTransaction.commitNow();

        IxdatoApplication.trackScreenDetail("RegisterChoosePlan", null, true);
    }

    /**
     * Empty on purpose of behaviour: the back key does nothing here, so leaving depends on the
     * hosted fragment.
     */
    @Override
    public final void onBackPressed() { }
}
