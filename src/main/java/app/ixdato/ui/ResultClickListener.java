/*
 * Closes a notification screen with a result chosen by mode: 0 sets RESULT_CANCELED, 2 and any
 * other value set RESULT_OK, and 1 sets none, leaving any earlier result.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.view.View;

import com.pelrolor.ixdato.NotificationActivity;

public final class ResultClickListener implements View.OnClickListener {

	public final NotificationActivity activity;

	public final int mode;

	public ResultClickListener(NotificationActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Activity activity = this.activity;
		switch (this.mode) {
		case 0: {
			activity.setResult(0);
			activity.finish();
			break;
		}
		case 1: {
			activity.finish();
			break;
		}
		case 2: {
			activity.setResult(-1);
			activity.finish();
			break;
		}
		default: {
			activity.setResult(-1);
			activity.finish();
			break;
		}
		}
	}
}
