/*
 * Shows the blocked-content variant of the notification screen. Its description texts are chosen
 * by the content_type extra, and it has a single OK button wired to dispatch action 1.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.DispatchClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BlockedContentPopupNotificationActivity extends NotificationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the type is already on the intent when the base activity's
        // onCreate runs.
        getIntent().putExtra("type", "BLOCKED_CONTENT");
        super.onCreate(savedInstanceState);

        String content_type = getIntent().getStringExtra("content_type");

        TextView alert_title = (TextView) findViewById(R.id.alert_title);
        alert_title.setText(R.string.blocked_content_popup_alert_title);
        alert_title.setVisibility(View.VISIBLE);

        TextView alert_description = (TextView) findViewById(R.id.alert_description);
        // Only "guide" and "challenge" set a text; for any other or missing value the view keeps
        // the layout's text but is still made visible. Comparing from the literal side avoids a
        // NullPointerException when the extra is absent.
        if ("guide".equals(content_type)) alert_description.setText(R.string.guide_alert_description);
        else if ("challenge".equals(content_type)) alert_description.setText(R.string.challenge_alert_description);
        alert_description.setVisibility(View.VISIBLE);

        TextView info_description = (TextView) findViewById(R.id.info_description);
        // Uses the same content_type rule as the description above, so both texts always come from
        // the same branch.
        if ("guide".equals(content_type)) info_description.setText(R.string.guide_info_description);
        else if ("challenge".equals(content_type)) info_description.setText(R.string.challenge_info_description);
        info_description.setVisibility(View.VISIBLE);

        Button button_ok = (Button) findViewById(R.id.button_ok);
        button_ok.setText(R.string.ok);
        button_ok.setOnClickListener(new DispatchClickListener(this,1));

        Button button_later = (Button) findViewById(R.id.button_later);
        button_later.setVisibility(View.GONE);

        ImageView header_image = (ImageView) findViewById(R.id.header_image);
        header_image.setImageResource(R.drawable.content_blocked);
    }
}
