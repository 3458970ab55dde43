/*
 * Makes a span of text act as a link. Depending on the action, a tap opens the web address
 * configured for the current environment from a plans or plan selection screen, or moves a
 * pre-registered user into onboarding.
 */
package app.ixdato.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.OnBoardingActivity;
import com.pelrolor.ixdato.UserPreRegisteredActivity;

import app.config.EnvironmentConfig;
import app.plans.PlanSelectionFragment;

/**
 * Clickable span whose target type depends on action. Action 0 expects a PlansFragment, action 1
 * a UserPreRegisteredActivity, and any other action a PlanSelectionFragment.
 */
public final class LinkSpan extends ClickableSpan {

    public final Object target;
    /**
     * Only 0 and 1 have their own branches. Every other value takes the default branch.
     */
    public final int action;

    public LinkSpan(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                EnvironmentConfig config = EnvironmentConfig.getInstance();
                // The address is looked up in EnvironmentConfig.urls, keyed by the current
                // environment. The default branch does the same lookup and differs only in which
                // screen's activity opens the address.
                String url = (String) EnvironmentConfig.urls.get(config.environment);
                IxdatoApplication.openUrl(((PlansFragment) target).getActivity(), url);
                break;
            }
            case 1: {
                UserPreRegisteredActivity activity = (UserPreRegisteredActivity) target;
                Intent intent = new Intent(activity, OnBoardingActivity.class);
                activity.startActivity(intent);
                // Finishing after starting onboarding removes the pre-registered screen from the
                // back stack, so Back does not return to it.
                activity.finish();
                break;
            }
            default: {
                EnvironmentConfig config = EnvironmentConfig.getInstance();
                String url = (String) EnvironmentConfig.urls.get(config.environment);
                IxdatoApplication.openUrl(((PlanSelectionFragment) target).getActivity(), url);
                break;
            }
        }
    }

}
