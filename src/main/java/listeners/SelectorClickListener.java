package listeners;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ixdato.ui.LanguageDialogFragment;
import app.ixdato.ui.ResultCallback;

/**
 * Click on the entry screen's country selector: opens the language list; the picked entry's label
 * goes to label and its country becomes the app's (ResultCallback kind 0). kind 1 is the only one
 * in use.
 */
public final class SelectorClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentActivity activity;
    public final TextView label;

    public SelectorClickListener(int kind, FragmentActivity activity, TextView label) {
        this.kind = kind;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        LanguageDialogFragment dialog = new LanguageDialogFragment();
        dialog.callback = new ResultCallback(0, activity, label);
        dialog.show(activity.getSupportFragmentManager(), "language");
    }
}
