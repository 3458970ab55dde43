package app.callbacks;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelrolor.ixdato.R;

import app.base.ContactSupport;
import app.base.UserSession;
import app.ixdato.ui.DialogButtonListener;
import app.plans.PlanSelectionFragment;
import app.recipes.PurchaseErrorListener;

/**
 * Purchase errors of the plan selection screen (kind 14): the store purchase went through but the
 * subscription request failed, so the progress view is hidden and the user is offered to contact
 * support.
 */
public final class SubscriptionCallback implements PurchaseErrorListener {

    public final int kind;
    public final PlanSelectionFragment fragment;
    public final View view;

    public SubscriptionCallback(int kind, PlanSelectionFragment fragment, View view) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onError(Throwable error) {
        PlanSelectionFragment fragment = this.fragment;
        this.view.setVisibility(View.GONE);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
        builder.setTitle(fragment.getString(R.string.purchase_in_progress_error_title));
        builder.setMessage(fragment.getString(R.string.purchase_in_progress_error_description));
        // The support mail names the user id and the error, as on the other plans screen.
        builder.setPositiveButton(R.string.Contact_Support, (dialog, which) -> fragment.startActivity(ContactSupport.emailIntent(
                fragment.getString(R.string.purchase_failed_report),
                "Google Purchase Failed for user: " + UserSession.getUserId() + "\n\n" + error.toString())));
        builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(2));
        builder.show();
    }
}
