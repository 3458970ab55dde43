/*
 * Sets up the registration screen as a pager of two steps, Google sign-in then email, with swiping
 * turned off. The pager is stored in RegisterFlow.instance so the steps can move it. The first
 * step is told it is shown and its screen is tracked, and activity results go to that first step.
 */
package com.pelrolor.ixdato.register;

import app.ixdato.ui.PageChangeListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.ui.points.ConsumingTouchListener;

import com.a2t.a2tlib.tools.StringUtils;
import com.a2t.a2tlib.views.SwipeViewPager;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.ixdato.ui.FragmentTabAdapter;
import app.register.model.RegisterFlow;

import app.register.model.RegisterStep;

import onboarding.EmailFragment;
import onboarding.GoogleSignInFragment;

public class RegisterActivity extends AppCompatActivity {

    public SwipeViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.viewPager = findViewById(R.id.registerViewPager);

        GoogleSignInFragment googleSignInFragment = new GoogleSignInFragment();
        EmailFragment emailFragment = new EmailFragment();

        ArrayList<RegisterStep> fragmentsList = new ArrayList<>();
        fragmentsList.add(googleSignInFragment);
        fragmentsList.add(emailFragment);

        RegisterFlow registerSession = RegisterFlow.instance;
        // Shared through the RegisterFlow singleton so other code can change pages; each onCreate
        // replaces the stored pager with this one.
        registerSession.pager = this.viewPager;

        FragmentTabAdapter pagerAdapter = new FragmentTabAdapter(this.getSupportFragmentManager());
        pagerAdapter.fragments.addAll(fragmentsList);
        this.viewPager.setAdapter(pagerAdapter);
        // With swiping off, and touches handed to ConsumingTouchListener, the page changes only
        // when code sets it.
        this.viewPager.setSwipePagingEnabled(false);

        this.viewPager.setOnTouchListener(new ConsumingTouchListener(3));
        this.viewPager.addOnPageChangeListener(new PageChangeListener(fragmentsList, 2));
        // Called directly because a page-change listener is not told about the page that shows
        // when the adapter is set.
        fragmentsList.get(0).onShown();

        IxdatoApplication.trackScreenDetail("Register" + StringUtils.capitalize(fragmentsList.get(0).getKey()), null, true);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is passed on after super, whatever its request code, to adapter position 0,
        // the Google sign-in step that was added first.
        super.onActivityResult(requestCode, resultCode, data);
        ((FragmentTabAdapter) this.viewPager.getAdapter()).getItem(0).onActivityResult(requestCode, resultCode, data);
    }

}
