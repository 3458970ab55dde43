/*
 * Closes ReplaceShopListNotificationActivity with a result for the caller: kind 0 reports -1,
 * which is Activity.RESULT_OK, and any other kind reports 0, which is RESULT_CANCELED.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.view.View;

import com.pelrolor.ixdato.ReplaceShopListNotificationActivity;

public final class ReplaceShopListClickListener implements android.view.View.OnClickListener
{
    public final int kind;
    public final Activity activity;

    public ReplaceShopListClickListener(ReplaceShopListNotificationActivity replaceShopListNotificationActivity, int i) {
        this.kind = i;
        this.activity = replaceShopListNotificationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    // The result is set before finish so it is delivered with the closing
                    // activity.
                    this.activity.setResult(-1);
                    this.activity.finish();
                    return;
                }
            default:
                {
                    this.activity.setResult(0);
                    this.activity.finish();
                    return;
                }
        }
    }
}
