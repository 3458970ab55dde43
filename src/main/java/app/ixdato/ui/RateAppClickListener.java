/*
 * Handles the buttons of RateAppNotificationActivity by kind. Kind 0 turns a tap on one of five
 * rating views into a rating of 1 to 5. Kinds 1 and 2 both record a Rate App analytics event with
 * Will Rate set to false and close the activity. Every other kind closes it without recording
 * anything.
 */
package app.ixdato.ui;

import android.view.View;

import com.pelrolor.ixdato.RateAppNotificationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;

public final class RateAppClickListener implements View.OnClickListener
{
    public final int kind;
    public final RateAppNotificationActivity activity;

    public RateAppClickListener(RateAppNotificationActivity rateAppNotificationActivity, int kind) {
        this.kind = kind;
        this.activity = rateAppNotificationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind)
        {
            case 0:
                {
                    RateAppNotificationActivity activity = this.activity;
                    int id = view.getId();
                    // The five ids are checked in order and give ratings 1 to 5, so the third id
                    // gives 3. A view with any other id leaves the rating unchanged.
                    if (id == 2131297054) {
                        activity.setRating(1);
                    } else if (id == 2131297055) {
                        activity.setRating(2);
                    } else if (id == 2131297056) {
                        activity.setRating(3);
                    } else if (id == 2131297057) {
                        activity.setRating(4);
                    } else if (id == 2131297058) {
                        activity.setRating(5);
                    }
                    return;
                }
            case 1:
                {
                    JSONObject jSONObject = new JSONObject();
                    // If put fails, the exception is only printed and the event is still tracked
                    // with whatever the object holds.
                    try {
                        jSONObject.put("Will Rate", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Analytics.trackEvent(jSONObject, "Rate App");
                    this.activity.finish();
                    return;
                }
            case 2:
                {
                    JSONObject jSONObject2 = new JSONObject();
                    try {
                        jSONObject2.put("Will Rate", false);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    Analytics.trackEvent(jSONObject2, "Rate App");
                    this.activity.finish();
                    return;
                }
            default:
                {
                    this.activity.finish();
                    return;
                }
        }
    }
}
