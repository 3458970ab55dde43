/*
 * Hosts the registration onboarding pager. onCreate first shows only a loading bar, hiding both
 * the pager and the next button, and requests the register config. The callback for that request
 * carries completeUser and an ActionCallback holding this activity. updateProgress is a static
 * helper that reveals the next button and sets the progress bar from the page position. Back steps
 * the shared RegisterFlow pager one page back, and on the first page returns to EntryPointActivity
 * unless the user is completing an existing profile.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.DispatchClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.a2t.a2tlib.views.SwipeViewPager;
import com.pelrolor.ixdato.api.APIHelper;

import androidx.appcompat.app.AppCompatActivity;

import registration.RegisterConfigCallback;
import app.register.model.RegisterFlow;

public class OnBoardingActivity extends AppCompatActivity {
    public SwipeViewPager viewPager;
    public View nextButton;
    public ProgressBar progressBar, loadingBar;
    public boolean completeUser;

    // Shows the next button and sets the progress to the share of pages reached
    public static void updateProgress(OnBoardingActivity activity, int position) {
        activity.nextButton.setVisibility(View.VISIBLE);
        // Integer percent of pages reached: position 2 of 5 gives 3*100/5 = 60, and position 0 of
        // 3 gives 33 after truncation; the pager needs an adapter with a non-zero count.
        int progress = (position + 1) * 100 / activity.viewPager.getAdapter().getCount();
        activity.progressBar.setProgress(progress);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        viewPager = (SwipeViewPager) findViewById(R.id.container);
        nextButton = findViewById(R.id.buttonOnboarding);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Defaults to false when the extra is absent.
        completeUser = getIntent().getBooleanExtra("complete_user", false);
        nextButton.setOnClickListener(new DispatchClickListener(this, 9));
        nextButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        // The pager and the next button stay hidden here; updateProgress is what shows the next
        // button again.
        APIHelper.getInstance().getRegisterConfig(new RegisterConfigCallback(completeUser, new ActionCallback(this, 3)));
    }

    @Override
    public final void onBackPressed() {
        RegisterFlow registerFlow = RegisterFlow.instance;
        try {
            // The pager comes from the RegisterFlow singleton and can be null, in which case back
            // falls through to the exit logic.
            if (registerFlow.pager != null && registerFlow.pager.getCurrentItem() > 0) {
                registerFlow.pager.setCurrentItem(registerFlow.pager.getCurrentItem() - 1);
                return;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
        // With completeUser true on the first page, back does nothing, because super.onBackPressed
        // is never called.
        if (!completeUser) {
            startActivity(new Intent(this, EntryPointActivity.class));
            finish();
        }
    }
}
