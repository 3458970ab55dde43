/*
 * Blocking privacy screen. It places a compact PrivacyFragment in the fragment container, ignores
 * back presses and logs "Privacy Alert" on every creation.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.ToolbarActivity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.StringUtils2;

import onboarding.PrivacyFragment;

import app.analytics.Analytics;

public class PrivacyPolicyActivity extends ToolbarActivity {
    // Back navigation is disabled on this screen
    @Override
    public final void onBackPressed() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // The fragment transaction is skipped when the activity is already finishing by the time
        // super.onCreate returns.
        if (!isFinishing()) {
            PrivacyFragment fragment = new PrivacyFragment();
            // Set before the commit, so the fragment has the compact flag before it attaches.
            fragment.compactLayout = true;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = StringUtils2.beginTransaction(fragmentManager, fragmentManager);
            // replace drops a fragment restored after a configuration change, so only this one stays.
            transaction.replace(R.id.fragmentContainer, fragment);
            transaction.commit();
        }
        // Logged even when the activity is finishing and no fragment was added.
        Analytics.logEvent(null, "Privacy Alert");
    }
}
