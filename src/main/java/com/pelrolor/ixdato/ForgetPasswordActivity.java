/*
 * Hosts the password reset fragment in a container frame, lets the window resize for the soft
 * keyboard, and attaches action 1 of a click listener to one control.
 */
package com.pelrolor.ixdato;

import app.util.StringUtils2;

import app.ixdato.ui.ClickListener;
import app.ixdato.ui.PasswordResetFragment;
import app.ixdato.ui.ToolbarActivity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public class ForgetPasswordActivity extends ToolbarActivity {
    public FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotton_password);

        // The frame is kept in a public field, and its id is used as the target of the fragment
        // transaction below.
        container = (FrameLayout) findViewById(2131296486);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = StringUtils2.beginTransaction(supportFragmentManager, supportFragmentManager);
        int id = container.getId();
        // replace ensures only one reset fragment occupies the container.
        transaction.replace(id, new PasswordResetFragment());
        transaction.commit();

        // ADJUST_RESIZE shrinks the window when the keyboard opens instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        findViewById(2131296652).setOnClickListener(new ClickListener(this, 1));
    }
}
