/*
 * A TextWatcher for EmailFragment fields, where the action selects the reaction. Only
 * afterTextChanged has an effect. Action 0 refreshes the submit state. Any other action also
 * clears the email error and, unless the fragment's scrollPending flag is set, posts a
 * TaskRunnable to the scroll view. The before-change and on-change callbacks route to private
 * methods with empty bodies.
 */
package onboarding;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.TaskRunnable;

/**
 * Observa los campos del formulario de registro por correo.
 */
public final class FormTextWatcher implements TextWatcher {

    public final EmailFragment fragment;

    public final int action;

    public FormTextWatcher(EmailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int placeStart, int before, int count) {
        // Actions other than 0 and 1 make no call here or in onTextChanged.
        switch (action) {
            case 0:
                this.ignoreTextEvent1(placeStart, before, count, charSequence);
                break;
            case 1:
                this.ignoreTextEvent2(placeStart, before, count, charSequence);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int placeStart, int before, int count) {
        switch (action) {
            case 0:
                this.ignoreTextEvent3(placeStart, before, count, charSequence);
                break;
            case 1:
                this.ignoreTextEvent4(placeStart, before, count, charSequence);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Action 0 is the one shared by the name and password fields, so editing them never
        // touches the error text.
        switch (action) {
            case 0:
                this.fragment.updateSubmitState();
                break;
            default:
                this.fragment.showError(null);
                this.fragment.updateSubmitState();
                if (!this.fragment.scrollPending) {
                    // Posting queues the task on the scroll view's UI thread, so it runs after
                    // this callback returns instead of inside the text change.
                    this.fragment.scrollView.post(new TaskRunnable(this.fragment, 26));
                }
                break;
        }
    }

    private void ignoreTextEvent1(int placeStart, int before, int count, CharSequence charSequence) {
    }

    private void ignoreTextEvent2(int placeStart, int before, int count, CharSequence charSequence) {
    }

    private void ignoreTextEvent3(int placeStart, int before, int count, CharSequence charSequence) {
    }

    private void ignoreTextEvent4(int placeStart, int before, int count, CharSequence charSequence) {
    }

}
