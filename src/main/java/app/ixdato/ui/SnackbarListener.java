/*
 * Shows a Snackbar when the user's points change in SimpleWebViewActivity, at most one at a time.
 */
package app.ixdato.ui;

import app.ui.points.ProgressListener;
import com.a2t.a2tlib.tools.StringUtils;
import com.google.android.material.snackbar.Snackbar;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.SimpleWebViewActivity;

public final class SnackbarListener implements ProgressListener {
    public final SimpleWebViewActivity activity;

    public SnackbarListener(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // app.ui.points.ProgressListener
    public final void onValueChanged(int i) {
        SimpleWebViewActivity activity = this.activity;
        if (i != 0) {
            String str = null;
            // Positive changes use the congratulation text with the value and negative ones the
            // lower-points text with the magnitude, so -5 shows 5; zero shows nothing.
            if (i > 0) {
                str = activity.getString(R.string.message_congrats_points, Integer.valueOf(i));
            } else if (i < 0) {
                str = activity.getString(R.string.message_lower_points, Integer.valueOf(-1 * i));
            }
            if (StringUtils.isNotEmpty(str)) {
                Snackbar bar = activity.unusedHelper;
                // A message already on screen suppresses the new one rather than replacing it;
                // duration 0 is Snackbar.LENGTH_LONG.
                if (bar != null && bar.isShown()) {
                    return;
                }
                Snackbar messageBar = Snackbar.make(activity.findViewById(R.id.simple_container), str, 0);
                activity.unusedHelper = messageBar;
                messageBar.show();
            }
        }
    }
}
