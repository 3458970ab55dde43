/*
 * A ClickableSpan that sends the user from the hosting activity to the login screen when its text
 * is tapped. Action 0 opens only LoginActivity. Any other action also starts
 * ForgetPasswordActivity after it, so the password reset screen opens on top of login.
 */
package onboarding;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrolor.ixdato.ForgetPasswordActivity;
import com.pelrolor.ixdato.login.LoginActivity;

public final class AuthLinkSpan extends ClickableSpan {
    /**
     * This activity is both the context for each Intent and the screen that is finished after
     * navigating.
     */
    public final FragmentActivity activity;

    public final int action;

    public AuthLinkSpan(FragmentActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The action picks the navigation; any value other than 0, not just 1, takes the default
        // branch.
        switch (action) {
            case 0:
                // Abre el login
                Activity activity = this.activity;
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
                activity.finish();
                break;
            default:
                // Abre el login y después la recuperación de contraseña
                activity = this.activity;
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
                activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
                activity.finish();
                break;
        }
    }
}
