/*
 * Handles the buttons of a forms alert screen: action 0 opens a forms URL then closes, any other
 * action just closes.
 */
package app.ixdato.ui;

import android.view.View;

import com.pelrolor.ixdato.AlertFormsNotificationActivity;
import com.pelrolor.ixdato.IxdatoApplication;

import app.config.EnvironmentConfig;

public final class FormsNotificationClickListener implements View.OnClickListener {

	public final AlertFormsNotificationActivity activity;

	public final int action;

	public FormsNotificationClickListener(AlertFormsNotificationActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AlertFormsNotificationActivity activity = this.activity;
		switch (this.action) {
		case 0: {
			// The URL is the environment base URL, then /forms/, then the intent's url extra;
			// extra abc gives base/forms/abc.
			IxdatoApplication.openUrl(activity, EnvironmentConfig.getInstance().getBaseUrl() + "/forms/" + activity.getIntent().getStringExtra("url"));
			activity.finish();
			break;
		}
		default: {
			activity.finish();
			break;
		}
		}
	}
}
