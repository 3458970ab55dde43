/*
 * Shows the form-alert variant of the shared notification screen. It logs an analytics event with
 * the intent's priority and source details, tags the intent type, lets the base activity run, and
 * then fills in the title, header image and buttons. The later button and back navigation both
 * depend on the showLaterButton extra, so a screen without a later button cannot be dismissed with
 * back.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.FormsNotificationClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import app.analytics.Analytics;

public class AlertFormsNotificationActivity extends NotificationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String priority = getIntent().getStringExtra("priority");
        String fromUrl = getIntent().getStringExtra("fromUrl");
        String fromTitle = getIntent().getStringExtra("fromTitle");
        HashMap<String ,Object> param = new HashMap<>();
        param.put("Priority", priority);
        param.put("From URL", fromUrl);
        param.put("From Title",fromTitle);
        // The event is sent before any UI setup, so it is logged even if the rest of onCreate
        // fails; missing extras go into the map as null values.
        Analytics.trackEvent("Form Alert", param);

        // Set before super.onCreate so the type is already on the intent when the base activity's
        // onCreate runs.
        getIntent().putExtra("type", "FORM ALERT");
        super.onCreate(savedInstanceState);

        TextView alert_title = findViewById(R.id.alert_title);
        alert_title.setText(R.string.notification_forms_title);
        alert_title.setVisibility(View.VISIBLE);

        TextView alert_description = findViewById(R.id.alert_description);
        alert_description.setVisibility(View.GONE);

        TextView info_description = findViewById(R.id.info_description);
        info_description.setVisibility(View.GONE);

        Button button_ok = findViewById(R.id.button_ok);
        button_ok.setText(R.string.ok);
        // The integer selects the listener's action: 0 for the OK button here and 1 for the later
        // button below.
        button_ok.setOnClickListener(new FormsNotificationClickListener(this,0));


        ((ImageView)findViewById(R.id.header_image)).setImageResource(R.drawable.alert_forms);
        ImageView divider = findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

        Button button_later = findViewById(R.id.button_later);
        // The extra defaults to false, which hides the later button.
        if (getIntent().getBooleanExtra("showLaterButton", false)) {
            button_later.setText(R.string.later);
            button_later.setOnClickListener(new FormsNotificationClickListener(this,1));
            button_later.setVisibility(View.VISIBLE);
        } else button_later.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when a later button is offered; otherwise the press is
        // ignored and OK is the only way forward.
        if (getIntent().getBooleanExtra("showLaterButton", false)) finish();
    }
}
