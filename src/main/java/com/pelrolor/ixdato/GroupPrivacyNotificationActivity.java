/*
 * Shows a group data-access consent screen built on the shared NotificationActivity layout. The
 * "type" extra is forced to CHAT before super.onCreate, so the base class builds the views and
 * logs its chat event. This class then overwrites the title, message and both buttons with the
 * group name, the privacy text, and accept/reject listeners bound to the user and group ids. When
 * the session's group_data_exchange is 2, only the accept button stays visible.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.ButtonClickListener;
import app.ixdato.ui.ConsentClickListener;

import app.base.UserSession;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.analytics.Analytics;

public class GroupPrivacyNotificationActivity extends NotificationActivity {
    // Back navigation is disabled on this screen
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, because the base reads "type" there; CHAT makes it
        // log "Chat Unread Alert" and take its default icon branch.
        getIntent().putExtra("type", "CHAT");
        super.onCreate(savedInstanceState);

        Analytics.logEvent(null, "Conditions Alert");

        String group_name = getIntent().getStringExtra("group_name");
        String privacy_text = getIntent().getStringExtra("privacy_text");
        // Missing extras become 0 and are passed unchanged to both click listeners.
        Integer group_id = getIntent().getIntExtra("group_id", 0);
        Integer json_id = getIntent().getIntExtra("user_id", 0);

        TextView title = (TextView) findViewById(R.id.textViewTitle);
        title.setVisibility(View.VISIBLE);
        // The group name fills the format argument of dataAccess1, replacing any title the base
        // class set from the inner_title extras.
        title.setText(getString(R.string.dataAccess1, group_name));
        findViewById(R.id.alertTitle).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textViewSubtitle)).setVisibility(View.GONE);

        TextView content = (TextView) findViewById(R.id.textViewMessage);
        content.setText(privacy_text);
        // Long privacy text scrolls inside the TextView instead of stretching the layout.
        content.setMovementMethod(new ScrollingMovementMethod());
        content.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        Button buttonPrimary = (Button) findViewById(R.id.buttonPush);
        buttonPrimary.setText(R.string.groupAccept);
        // This replaces the positive listener the base class attached, so the base's url/deeplink
        // handling never runs on this screen.
        buttonPrimary.setOnClickListener(new ConsentClickListener(this, json_id, group_id, 0));

        Button buttonSecondary = (Button) findViewById(R.id.buttonPush2);
        buttonSecondary.setVisibility(View.VISIBLE);
        buttonSecondary.setText(R.string.groupReject);
        buttonSecondary.setOnClickListener(new ButtonClickListener(this, json_id, group_id, 0));

        (findViewById(R.id.alertImage)).setVisibility(View.GONE);
        (findViewById(R.id.moreInfoButton)).setVisibility(View.GONE);

        // With value 2 the reject button is made INVISIBLE, not GONE, so it still takes its space;
        // the accept button is relabelled with the plain accept string.
        if (UserSession.instance.user.group_data_exchange.intValue() == 2) {
            buttonSecondary.setVisibility(View.INVISIBLE);
            buttonPrimary.setText(R.string.accept);
        }

    }
}
