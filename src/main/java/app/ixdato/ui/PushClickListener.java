/*
 * Handles a tap on a push notification screen: uses the push URL, or the fallback when it is
 * empty, then either keeps the extras for a logged-out user or logs analytics and opens the URL as
 * a deep link. Both paths set RESULT_OK and close the screen.
 */
package app.ixdato.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.NotificationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;

public final class PushClickListener implements View.OnClickListener {

	public final NotificationActivity activity;

	public final String fallbackUrl;

	public final String pushUrl;

	public final String type;

	public final JSONObject data;

	public PushClickListener(NotificationActivity activity, String pushUrl, String fallbackUrl, JSONObject data, String type) {
		this.activity = activity;
		this.pushUrl = pushUrl;
		this.fallbackUrl = fallbackUrl;
		this.data = data;
		this.type = type;
	}

	@Override
	public final void onClick(View v) {
		JSONObject data = this.data;

		String url = this.pushUrl;
		if (StringUtils.isEmpty(url))
			url = this.fallbackUrl;
		NotificationActivity activity = this.activity;
		// Logged-out: the extras go to a static field and their loggedOutPush flag is cleared; no
		// link opens now.
		if (activity.loggedOutPush) {
			Bundle extras = activity.getIntent().getExtras();
			IxdatoApplication.pendingExtras = extras;
			if (extras != null)
				extras.putBoolean("loggedOutPush", false);
		} else {
			try {
				// Writes into the held JSON object itself; a JSONException is only printed.
				data.put("Push URL", url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String type = this.type;
			// STUDY logs Start Study without data, TRIAL logs nothing, any other type logs Push
			// Link Opened with the data.
			if (type.equals("STUDY"))
				Analytics.trackEvent(null, "Start Study");
			else if (!type.equals("TRIAL"))
				Analytics.trackEvent(data, "Push Link Opened");
			IxdatoApplication.handleDeepLink(activity, Uri.parse(url), true);
		}
		activity.setResult(-1);
		activity.finish();
	}
}
