/*
 * Routes a tap on the entry screen: kind 0 opens onboarding and any other kind opens login.
 */
package app.ixdato.ui;

import android.content.Intent;
import android.view.View;

import com.pelrolor.ixdato.EntryPointActivity;
import com.pelrolor.ixdato.OnBoardingActivity;
import com.pelrolor.ixdato.login.LoginActivity;

public final class EntryClickListener implements View.OnClickListener {
    public final EntryPointActivity activity;
    public final int kind;

    public EntryClickListener(EntryPointActivity entryPointActivity, int i) {
        this.kind = i;
        this.activity = entryPointActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        EntryPointActivity entryPointActivity = this.activity;
        switch (i) {
            case 0:
                entryPointActivity.getClass();
                Intent intent = new Intent(entryPointActivity, OnBoardingActivity.class);
                entryPointActivity.startActivity(intent);
                // Finishing after startActivity removes the entry screen from the back stack, so
                // Back from onboarding does not return to it.
                entryPointActivity.finish();
                return;
            default:
                entryPointActivity.getClass();
                Intent intent2 = new Intent(entryPointActivity, LoginActivity.class);
                entryPointActivity.startActivity(intent2);
                // Login is handled the same way: the entry screen finishes once login starts.
                entryPointActivity.finish();
                return;
        }
    }
}
