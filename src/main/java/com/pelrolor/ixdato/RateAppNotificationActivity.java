/*
 * Star-rating prompt. One RateAppClickListener instance (code 0) serves all five stars, and the
 * secondary and close buttons get codes 1 and 2. setRating stores the choice, enables the primary
 * button and fills stars up to the rating. rateClick records the user_rated preference and logs
 * the rating. For 4 or 5 stars it opens the store listing and submits the rating with no comment.
 * For lower ratings it opens RateAppMessageActivity for result with request code 11. A RESULT_OK
 * reply switches the dialog to a thank-you state, whose primary button uses code 3.
 */
package com.pelrolor.ixdato;

import app.util.StringUtils2;

import app.ixdato.ui.RateAppClickListener;
import app.ixdato.ui.ResetCallback;
import app.ixdato.ui.ToolbarActivity;

import app.base.UserSession;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a2t.a2tlib.tools.google.GooglePlayTools;
import com.pelrolor.ixdato.api.APIHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppPreferences;

import app.analytics.Analytics;

public class RateAppNotificationActivity extends ToolbarActivity {
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    /**
     * Stays -1 until setRating runs; it feeds both the analytics payload and the store-or-message
     * decision in rateClick.
     */
    public int selectedRating = -1;
    public TextView titleText;
    public TextView subtitleText;
    public Button primaryButton;
    public Button secondaryButton;
    public ImageView closeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_app_claim);
        primaryButton = (Button) findViewById(R.id.buttonRate);
        secondaryButton = (Button) findViewById(R.id.buttonMore);
        closeButton = (ImageView) findViewById(R.id.imageViewCross);
        star1 = (ImageView) findViewById(R.id.notification_rate_star_1);
        star2 = (ImageView) findViewById(R.id.notification_rate_star_2);
        star3 = (ImageView) findViewById(R.id.notification_rate_star_3);
        star4 = (ImageView) findViewById(R.id.notification_rate_star_4);
        star5 = (ImageView) findViewById(R.id.notification_rate_star_5);
        titleText = (TextView) findViewById(R.id.rate_app_title);
        subtitleText = (TextView) findViewById(R.id.rate_app_subtitle);
        // Disabled until setRating runs, so the primary button only becomes usable after a star is
        // chosen.
        primaryButton.setEnabled(false);
        // The same listener instance is attached to all five stars.
        RateAppClickListener listener = new RateAppClickListener(this, 0);
        star1.setOnClickListener(listener);
        star2.setOnClickListener(listener);
        star3.setOnClickListener(listener);
        star4.setOnClickListener(listener);
        star5.setOnClickListener(listener);
        secondaryButton.setOnClickListener(new RateAppClickListener(this, 1));
        closeButton.setOnClickListener(new RateAppClickListener(this, 2));
    }

    /**
     * Any value enables the primary button and is stored; values 0 to 5 repaint the stars, and any
     * other value leaves the images unchanged. Example: rating 3 fills stars 1 to 3 and leaves 4
     * and 5 as borders.
     */
    public final void setRating(int rating) {
        primaryButton.setEnabled(true);
        selectedRating = rating;
        switch (rating) {
            // Rating 0 clears every star but still enables the button, and rateClick then sends it
            // down the message path.
            case 0:
                star1.setImageResource(R.drawable.star_icon_border);
                star2.setImageResource(R.drawable.star_icon_border);
                star3.setImageResource(R.drawable.star_icon_border);
                star4.setImageResource(R.drawable.star_icon_border);
                star5.setImageResource(R.drawable.star_icon_border);
                break;
            case 1:
                star1.setImageResource(R.drawable.star_icon_border_fill);
                star2.setImageResource(R.drawable.star_icon_border);
                star3.setImageResource(R.drawable.star_icon_border);
                star4.setImageResource(R.drawable.star_icon_border);
                star5.setImageResource(R.drawable.star_icon_border);
                break;
            case 2:
                star1.setImageResource(R.drawable.star_icon_border_fill);
                star2.setImageResource(R.drawable.star_icon_border_fill);
                star3.setImageResource(R.drawable.star_icon_border);
                star4.setImageResource(R.drawable.star_icon_border);
                star5.setImageResource(R.drawable.star_icon_border);
                break;
            case 3:
                star1.setImageResource(R.drawable.star_icon_border_fill);
                star2.setImageResource(R.drawable.star_icon_border_fill);
                star3.setImageResource(R.drawable.star_icon_border_fill);
                star4.setImageResource(R.drawable.star_icon_border);
                star5.setImageResource(R.drawable.star_icon_border);
                break;
            case 4:
                star1.setImageResource(R.drawable.star_icon_border_fill);
                star2.setImageResource(R.drawable.star_icon_border_fill);
                star3.setImageResource(R.drawable.star_icon_border_fill);
                star4.setImageResource(R.drawable.star_icon_border_fill);
                star5.setImageResource(R.drawable.star_icon_border);
                break;
            case 5:
                star1.setImageResource(R.drawable.star_icon_border_fill);
                star2.setImageResource(R.drawable.star_icon_border_fill);
                star3.setImageResource(R.drawable.star_icon_border_fill);
                star4.setImageResource(R.drawable.star_icon_border_fill);
                star5.setImageResource(R.drawable.star_icon_border_fill);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used by rateClick; other codes and non-OK results leave the
        // dialog unchanged.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                titleText.setText(R.string.thank_you);
                // INVISIBLE keeps the subtitle's space so the layout does not shift, while the
                // secondary button below is removed with GONE.
                subtitleText.setVisibility(View.INVISIBLE);
                primaryButton.setText(R.string.rate_app_close);
                primaryButton.setOnClickListener(new RateAppClickListener(this, 3));
                secondaryButton.setVisibility(View.GONE);

            }
        }
    }

    public void rateClick(View view) {
        // Stored before branching, so it is set for both the store path and the message path.
        AppPreferences.putBoolean("user_rated", true);
        final int selectedStars = selectedRating;
        JSONObject json = new JSONObject();
        try {
            // Both puts share one try; if the first failed, the rating would be missing from the
            // event.
            json.put("Will Rate", true);
            json.put("Rating", selectedStars);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.logEvent(json, "Rate App");
        // Ratings of 4 or 5 go to the store; 3 or lower, including -1 when no star was chosen, go
        // to the comment screen. Example: 4 opens the store and calls rateApp with rating 4; 2
        // starts RateAppMessageActivity with rating 2.
        if (selectedStars > 3) {
            GooglePlayTools.openMyApp(this);
            // The comment argument is null because no text is collected on this path.
            APIHelper.getInstance().rateApp(StringUtils2.getUserId(UserSession.instance), selectedStars, null, new ResetCallback(0));
        }
        else {
            Intent intent = new Intent(RateAppNotificationActivity.this, RateAppMessageActivity.class);
            // RateAppMessageActivity reads this with getIntExtra("rating", -1) and sends it with
            // the user's comment.
            intent.putExtra("rating", selectedStars);
            // Request code 11 must match the check in onActivityResult, or the thank-you state
            // never shows.
            startActivityForResult(intent, 11);
        }
    }
}
