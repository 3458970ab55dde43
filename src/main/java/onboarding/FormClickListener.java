/*
 * A click handler for EmailFragment whose behavior is chosen by action. Action 0 returns the
 * registration pager to its first page. Action 1 toggles the password between masked and plain
 * text. Any other value validates the email, then submits, asks for confirmation, or shows an
 * error. It reads and drives the fragment's public views directly, so it relies on onCreateView
 * having bound them.
 */
package onboarding;

import app.ixdato.ui.ActionClickListener;
import app.ixdato.ui.DialogButtonListener;

import android.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.register.RegisterActivity;

/**
 * Gestiona los clics del formulario de registro por correo.
 */
public final class FormClickListener implements View.OnClickListener {

    public final EmailFragment fragment;

    public final int action;

    public FormClickListener(EmailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Vuelve a la primera página del registro
                if (fragment.getActivity() instanceof RegisterActivity) {
                    ViewPager viewPager = ((RegisterActivity) fragment.getActivity()).viewPager;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                }
                break;
            case 1:
                // A non-null transformation means the text is masked. Removing it reveals the
                // password and switches the label to the hide text; the else branch puts the mask
                // back.
                if (fragment.passwordField.getTransformationMethod() != null) {
                    fragment.passwordField.setTransformationMethod(null);
                    fragment.passwordToggle.setText(R.string.hide_text);
                } else {
                    fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());
                    fragment.passwordToggle.setText(R.string.show_text);
                }
                break;
            default:
                String email = fragment.emailField.getText().toString();
                // An invalid email shows the error under the field. A valid but atypical email
                // opens a yes/no dialog whose yes button runs ActionClickListener with action 7.
                // Only a typical address is submitted directly.
                if (StringUtils.isValidEmail(email)) {
                    if (StringUtils.isTypicalEmail(email)) {
                        fragment.submitRegistration();
                    } else {
                        String longMsg = fragment.getString(R.string.mail_error_long, email);
                        new AlertDialog.Builder(fragment.getActivity())
                                .setMessage(longMsg)
                                .setPositiveButton(android.R.string.yes, new ActionClickListener(fragment, 7))
                                .setNegativeButton(android.R.string.no, new DialogButtonListener(12))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                } else
                    fragment.showError(fragment.getString(R.string.email_invalid));
                break;
        }
    }
}
