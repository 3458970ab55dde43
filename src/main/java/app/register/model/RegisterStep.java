package app.register.model;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.pelrolor.ixdato.home.HomeActivity;

/**
 * One page of the registration (onboarding and register screens). Each step keeps its answer in a
 * "reg_*" preference; getKey names the step (the screen is tracked as "Register" + the capitalized
 * key).
 */
public abstract class RegisterStep extends A2TFragment {
    /**
     * True once the step has been shown; onStepExit sees false the first time.
     */
    public boolean hasBeenShown;

    /**
     * Set for a user completing an existing profile: the step keeps the units already chosen.
     */
    public boolean readOnly;

    public abstract String getKey();

    /**
     * Shows the stored answer; true when there was one to show.
     */
    public abstract boolean restore();

    /**
     * Called each time the step is brought on screen (also before its view exists); a step with
     * nothing to prepare keeps this empty one.
     */
    public void onStepExit() {
    }

    public abstract boolean isComplete();

    public abstract Object getValue();

    /**
     * The pager calls this when the step becomes the current page.
     */
    public void onShown() {
        onStepExit();
        hasBeenShown = true;
    }

    /**
     * Moves the registration pager one page on. A step hosted alone (the profile's edit screen)
     * has no pager to move.
     */
    public void goToNextStep() {
        ViewPager pager = RegisterFlow.instance.pager;
        if (pager != null) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    /**
     * The new account is signed in: home opens and the registration screen closes.
     */
    public void onSignupSuccess() {
        Activity activity = requireActivity();
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("logged_in", true);
        intent.putExtra("from_register", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
