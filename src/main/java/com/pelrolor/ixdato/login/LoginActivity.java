/*
 * Hosts the login screen: it puts a new LoginFragment in the container, wires the login button and
 * records the screen view. Back goes to EntryPointActivity rather than the previous screen, and
 * activity results are passed on to the fragment.
 */
package com.pelrolor.ixdato.login;

import app.ixdato.ui.DispatchClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrolor.ixdato.EntryPointActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;

import androidx.appcompat.app.AppCompatActivity;
import app.login.LoginFragment;
import app.util.StringUtils2;

public class LoginActivity extends AppCompatActivity {
    public static final int RESULT_CODE_NONE = 0;

    public LoginFragment loginFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // The window resizes when the keyboard opens, so the layout shrinks instead of being
        // covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View loginButton = findViewById(R.id.loginButton);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = StringUtils2.beginTransaction(
                fragmentManager,
                fragmentManager
        );

        loginFragment = new LoginFragment();

        fragmentTransaction.replace(
                R.id.loginFragmentContainer,
                loginFragment
        );
        // The commit goes ahead even if state was already saved, but that change can then be lost
        // when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();

        loginButton.setOnClickListener(new DispatchClickListener(this, 19));

        IxdatoApplication.trackScreen("Login");
    }

    @Override
    public final void onBackPressed() {
        // Opens EntryPointActivity and finishes this one, so back never returns to whatever opened
        // login.
        Intent mainIntent = new Intent(this, EntryPointActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets every result after the activity's own handling.
        loginFragment.onActivityResult(requestCode, resultCode, data);
    }
}
