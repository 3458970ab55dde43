/*
 * Shows a points snackbar on the home activity's main layout when a value changes. Positive values
 * use the gain text; negative values use the loss text with the sign removed. The activity's
 * eventTracker field keeps the last snackbar between calls.
 */
package app.home;

import app.ui.points.ProgressListener;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.home.HomeActivity;

import com.google.android.material.snackbar.Snackbar;

public final class HomeSnackbarListener implements ProgressListener {
   public final HomeActivity activity;

   public HomeSnackbarListener(HomeActivity activity) {

      this.activity = activity;
   }

   @Override
   public void onValueChanged(int xp) {
      // A change of zero shows nothing.
      if (xp != 0) {
         String snackMessage = null;

         if (xp > 0) {
            snackMessage = activity.getString(R.string.gain_points, xp);
         } else if (xp < 0) {
            // For example, -15 is shown as 15 in the loss text.
            snackMessage = activity.getString(R.string.lose_points, xp * -1);
         }

         if (StringUtils.isNotEmpty(snackMessage)) {
            // While the last bar is still shown, no new bar is made.
            Snackbar current = activity.eventTracker;
            if (current != null) {
               boolean shown = current.isShown();
               if (shown) {
                  return;
               }
            }
            // Duration 0 is Snackbar.LENGTH_LONG.
            activity.eventTracker = Snackbar.make(activity.findViewById(R.id.main_layout), snackMessage, 0);
            activity.eventTracker.show();
         }
      }
   }
}
