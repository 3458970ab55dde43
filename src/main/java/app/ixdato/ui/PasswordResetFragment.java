/*
 * Shows a password-reset form with one email field, a submit button, an error line and a progress
 * bar. Text edits go to MultiTextWatcher code 0 and clicks to ClickListener code 2, and
 * MultiActionCallback later drives setLoading and showError through this fragment's public view
 * fields, which exist only after onCreateView has run.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.pelrolor.ixdato.tools.views.IxdatoLightEditText;

public class PasswordResetFragment extends A2TFragment {
    public TextView errorText;
    public IxdatoLightEditText emailField;
    public ProgressBar progressBar;
    public Button submitButton;

    /**
     * null hides the error and clears the field's error state; any other text, even an empty one,
     * is shown and marks the field as erroneous.
     */
    public static void showError(final PasswordResetFragment passwordResetFragment, final String text) {
        if (text == null) {
            passwordResetFragment.errorText.setVisibility(View.INVISIBLE);
            passwordResetFragment.emailField.setStatusError(false);
        }
        else {
            passwordResetFragment.errorText.setText((CharSequence)text);
            passwordResetFragment.errorText.setVisibility(View.VISIBLE);
            passwordResetFragment.emailField.setStatusError(true);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(2131492960, viewGroup, false);
        this.submitButton = (Button)inflate.findViewById(2131296654);
        this.progressBar = (ProgressBar)inflate.findViewById(2131296656);
        this.errorText = (TextView)inflate.findViewById(2131296653);
        this.emailField = (IxdatoLightEditText)inflate.findViewById(2131296655);
        // Submit starts disabled, and nothing in this method enables it.
        this.submitButton.setEnabled(false);
        this.emailField.addTextChangedListener(new MultiTextWatcher(this, 0));
        this.submitButton.setOnClickListener(new ClickListener(this, 2));
        // Calling setLoading(false) sets the starting state: the button is shown and the progress
        // bar hidden.
        this.setLoading(false);
        return inflate;
    }

    /**
     * Swaps the two views: true sets the button to GONE (8) and the progress bar to VISIBLE (0),
     * and false does the reverse.
     */
    public final void setLoading(final boolean b) {
        int visibility;
        if (b) {
            visibility = 8;
        }
        else {
            visibility = 0;
        }
        this.submitButton.setVisibility(visibility);
        int visibility2 = 8;
        if (b) {
            visibility2 = 0;
        }
        this.progressBar.setVisibility(visibility2);
    }
}
