/*
 * Dialog button handler that leaves the plans fragment for an e-mail intent built by
 * ContactSupport after a purchase fails; which button was pressed is ignored.
 */
package app.ixdato.ui;

import android.content.DialogInterface;

import app.base.ContactSupport;
import app.base.UserSession;

/**
 * Both kinds do the same thing. They start an e-mail to support with a resource string as subject
 * and a text naming the user id and the error.
 */
public final class PurchaseFailedClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PlansFragment fragment;
    /**
     * Its toString() is appended to the mail body after a blank line.
     */
    public final Throwable error;

    public PurchaseFailedClickListener(PlansFragment plansFragment, Throwable th, int i6) {
        this.kind = i6;
        this.fragment = plansFragment;
        this.error = th;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i6) {
        switch (this.kind) {
            case 0:
                PlansFragment plansFragment = this.fragment;
                String string = plansFragment.getString(2131886833);
                // The user id is read from UserSession when the button is tapped, not when the
                // listener was built.
                String str = "Google Purchase Failed for user: " + UserSession.getUserId() + "\n\n" + this.error.toString();
                plansFragment.startActivity(ContactSupport.emailIntent(string, str));
                return;
            default:
                PlansFragment plansFragment2 = this.fragment;
                String string2 = plansFragment2.getString(2131886833);
                String str2 = "Google Purchase Failed for user: " + UserSession.getUserId() + "\n\n" + this.error.toString();
                plansFragment2.startActivity(ContactSupport.emailIntent(string2, str2));
                return;
        }
    }
}
