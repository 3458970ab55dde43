package com.pelrolor.ixdato;

import app.util.StringUtils2;

import app.ixdato.ui.DispatchClickListener;
import ui.GenderFragment;
import app.ixdato.ui.RecipesFragment;
import app.ixdato.ui.ToolbarActivity;
import app.ixdato.ui.UnitSettingsFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

/**
 * Hosts one profile-editing fragment chosen by the "parameter" extra.
 */
public class EditProfileDataActivity extends ToolbarActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the exit animation replaces the default one.
        overridePendingTransition(2130772014, 2130772015);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data_profile);
        overridePendingTransition(2130772016, 2130772017);

        findViewById(R.id.close).setOnClickListener(new DispatchClickListener(this, 6));

        // Must be present: a switch on a null String throws NullPointerException. Unknown values
        // leave the container empty.
        String parameter = getIntent().getStringExtra("parameter");
        switch (parameter) {
            case "gender": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                transaction.doAddOp(R.id.container, new GenderFragment(), null, 1);
                transaction.commitInternal(false);
                break;
            }
            case "height": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                transaction.doAddOp(R.id.container, new UnitSettingsFragment(), null, 1);
                transaction.commitInternal(false);
                break;
            }
            case "objective": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
                transaction.doAddOp(R.id.container, new RecipesFragment(), null, 1);
                transaction.commitInternal(false);
                break;
            }
        }
    }
}
