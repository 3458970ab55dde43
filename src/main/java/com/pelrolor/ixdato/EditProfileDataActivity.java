/*
 * Opens one profile-editing screen. It slides in from the right, hosts a fragment chosen by the
 * parameter extra, offers a close control through dispatch action 6, and slides back out on back.
 */
package com.pelrolor.ixdato;

import app.util.StringUtils2;

import app.ixdato.ui.DispatchClickListener;
import app.ixdato.ui.GenderFragment;
import app.ixdato.ui.RecipesFragment;
import app.ixdato.ui.ToolbarActivity;
import app.ixdato.ui.UnitSettingsFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public class EditProfileDataActivity extends ToolbarActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition runs after super.onBackPressed so it applies to the activity's exit,
        // mirroring the entry slide in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data_profile);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        // Action 6 on the dispatch listener handles the close control.
        findViewById(R.id.close).setOnClickListener(new DispatchClickListener(this, 6));

        // The parameter extra must be present, because switching on a null String throws
        // NullPointerException. "gender", "height" and "objective" each pick their own fragment,
        // and any other value leaves the container empty.
        String parameter = getIntent().getStringExtra("parameter");
        switch (parameter) {
            case "gender": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                // replace is used, so a fragment already in the container is swapped out, not
                // stacked.
                transaction.replace(R.id.container, new GenderFragment());
                transaction.commit();
                break;
            }
            case "height": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                transaction.replace(R.id.container, new UnitSettingsFragment());
                transaction.commit();
                break;
            }
            case "objective": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                transaction.replace(R.id.container, new RecipesFragment());
                transaction.commit();
                break;
            }
        }
    }
}
