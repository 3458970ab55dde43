/*
 * Closes the outdated meal plan notification screen with a result for its caller: mode 0 reports
 * success, and any other mode reports cancellation.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelrolor.ixdato.MealPlanOutdatedNotificationActivity;

public final class ResultFinishClickListener implements View.OnClickListener {
    /**
     * Chosen at construction; only 0 selects the confirm path.
     */
    public final int mode;
    public final MealPlanOutdatedNotificationActivity activity;

    public ResultFinishClickListener(MealPlanOutdatedNotificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    Intent intent = new Intent();
                    intent.putExtra("type", "MEALPLANOUTDATED");
                    Activity activity = this.activity;
                    // -1 is Activity.RESULT_OK, and the caller finds "MEALPLANOUTDATED" under the
                    // "type" extra.
                    activity.setResult(-1, intent);
                    activity.finish();
                    return;
                }
            default:
                {
                    Activity activity = this.activity;
                    // 0 is Activity.RESULT_CANCELED, sent without data.
                    activity.setResult(0);
                    activity.finish();
                    return;
                }
        }
    }
}
