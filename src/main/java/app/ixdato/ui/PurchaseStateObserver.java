/*
 * Reacts to billing LiveData on the plans screen, with kind choosing the behaviour. Kinds 0 and 1
 * take an Integer code: 0 shows a view, -2 shows a one-button alert, and other codes are ignored.
 * Any other kind treats the value as a Purchase and passes it to PurchaseVerifier with a follow-up
 * listener.
 */
package app.ixdato.ui;

import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.recipes.PurchaseVerifier;
import app.callbacks.ActionClickListener;

public final class PurchaseStateObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final PlansFragment fragment;
    public final View view;

    public PurchaseStateObserver(PlansFragment plansFragment, View view, int i6) {
        this.kind = i6;
        this.fragment = plansFragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        MaterialAlertDialogBuilder dialogBuilder;
        PlansFragment plansFragment;
        switch (this.kind) {
            case 0:
                Integer num = (Integer) obj;
                View view = this.view;
                int intValue = num.intValue();
                // Kind 0 is given the root view and finds its target inside it, whereas kind 1 is
                // given the target view directly.
                View findViewById = view.findViewById(2131296877);
                if (intValue == 0) {
                    findViewById.setVisibility(View.VISIBLE);
                    return;
                } else if (num.intValue() == -2) {
                    plansFragment = this.fragment;
                    dialogBuilder = new MaterialAlertDialogBuilder(plansFragment.requireActivity());
                    dialogBuilder.setTitle(plansFragment.getString(2131886834));
                    dialogBuilder.setMessage(plansFragment.getString(2131886832));
                    dialogBuilder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
                    dialogBuilder.show();
                    return;
                } else {
                    return;
                }
            case 1:
                Integer num2 = (Integer) obj;
                if (num2.intValue() == 0) {
                    this.view.setVisibility(View.VISIBLE);
                    return;
                } else if (num2.intValue() == -2) {
                    // Kind 1 also hides the view before the alert opens; kind 0 leaves it as it
                    // is.
                    this.view.setVisibility(View.GONE);
                    plansFragment = this.fragment;
                    dialogBuilder = new MaterialAlertDialogBuilder(plansFragment.requireActivity());
                    dialogBuilder.setTitle(plansFragment.getString(2131886834));
                    dialogBuilder.setMessage(plansFragment.getString(2131886832));
                    // The button label here comes from an app string resource instead of the
                    // android.R.string.yes used by kind 0.
                    dialogBuilder.setPositiveButton(2131886107, new DialogButtonListener(2));
                    dialogBuilder.show();
                    return;
                } else {
                    return;
                }
            default:
                // The fragment and view are handed on through ActionClickListener kind 5.
                PurchaseVerifier.subscribeWithPurchase((Purchase) obj, new ActionClickListener(5, this.fragment, this.view));
                return;
        }
    }
}
