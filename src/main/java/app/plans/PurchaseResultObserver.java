/*
 * Observes one of two billing streams for the plan purchase screen, chosen by mode. In mode 0 it
 * gets Integer status codes and toggles the given view, and on -2 also shows an alert dialog with
 * one positive button. In any other mode it gets a completed Purchase and passes it to
 * PurchaseVerifier, with a SubscriptionCallback holding the fragment and view for the result.
 */
package app.plans;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.callbacks.SubscriptionCallback;
import app.ixdato.ui.DialogButtonListener;
import app.recipes.PurchaseVerifier;

public final class PurchaseResultObserver implements Observer {

    // 0 observes purchase status codes, any other value observes completed purchases
    public final int mode;
    public final PlanSelectionFragment fragment;
    public final View view;

    public PurchaseResultObserver(PlanSelectionFragment planSelectionFragment, View view, int mode) {
        this.mode = mode;
        this.fragment = planSelectionFragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        final PlanSelectionFragment planSelectionFragment = this.fragment;
        final View view = this.view;
        switch (this.mode) {
            case 0: {
                Integer status = (Integer) obj;
                // Comparing the Integer with 0 unboxes it, so a null status throws. Codes other
                // than 0 and -2 change nothing.
                if (status == 0) {
                    view.setVisibility(View.VISIBLE);
                } else if (status.intValue() == -2) {
                    view.setVisibility(View.GONE);
                    // The dialog is built on the fragment's activity, so the fragment must still
                    // be attached when this runs.
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(planSelectionFragment.getActivity());
                    dialogBuilder.setTitle(planSelectionFragment.getString(2131886834));
                    dialogBuilder.setMessage(planSelectionFragment.getString(2131886832));
                    dialogBuilder.setPositiveButton(2131886107, new DialogButtonListener(2));
                    dialogBuilder.show();
                }
                return;
            }
            default:
                // Each emitted Purchase starts its own subscribe call.
                PurchaseVerifier.subscribeWithPurchase((Purchase) obj, new SubscriptionCallback(14, planSelectionFragment, view));
                return;
        }
    }
}
