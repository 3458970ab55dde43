package app.ixdato.ui;

import app.bars.BarManager;
import app.snackbar.BarCallback;
import app.snackbar.MessageBar;
import app.snackbar.TransientBar;
import app.ui.points.ProgressListener;
import com.a2t.a2tlib.tools.StringUtils;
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
        int i2 = SimpleWebViewActivity.defaultValue;
        if (i != 0) {
            String str = null;
            if (i > 0) {
                str = activity.getString(R.string.message_congrats_points, Integer.valueOf(i));
            } else if (i < 0) {
                str = activity.getString(R.string.message_lower_points, Integer.valueOf(-1 * i));
            }
            if (StringUtils.isNotEmpty(str)) {
                TransientBar bar = activity.unusedHelper;
                if (bar != null) {
                    BarManager barManager = BarManager.getInstance();
                    BarCallback callback = bar.managerCallback;
                    boolean isCurrent;
                    synchronized (barManager.lock) {
                        isCurrent = barManager.isCurrent(callback);
                    }
                    if (isCurrent) {
                        return;
                    }
                }
                MessageBar messageBar = MessageBar.make(activity.findViewById(R.id.webContainer), str, 0);
                activity.unusedHelper = messageBar;
                messageBar.show();
            }
        }
    }
}
