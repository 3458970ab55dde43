/*
 * Shows the unread-chat variant of the notification screen. The title is hidden and the main
 * message goes in the description slot. OK uses dispatch action 3, while the later button uses a
 * separate listener with action 0.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.ClickListener;
import app.ixdato.ui.DispatchClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ChatUnreadNotificationActivity extends NotificationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the type is already on the intent when the base activity's
        // onCreate runs.
        getIntent().putExtra("type", "CHAT");
        super.onCreate(savedInstanceState);

        TextView alert_title = (TextView) findViewById(R.id.alert_title);
        alert_title.setVisibility(View.GONE);
        TextView alert_description = (TextView) findViewById(R.id.alert_description);
        alert_description.setText(R.string.chat_notification_title);
        alert_description.setVisibility(View.VISIBLE);

        TextView info_description = (TextView) findViewById(R.id.info_description);
        // Only the text is set here; the view's visibility stays as the layout or base activity
        // left it.
        info_description.setText(R.string.chat_notification_subtitle);

        Button button_ok = (Button) findViewById(R.id.button_ok);
        button_ok.setText(R.string.chat_notification_button);
        button_ok.setOnClickListener(new DispatchClickListener(this,3));

        Button button_later = (Button) findViewById(R.id.button_later);
        button_later.setVisibility(View.VISIBLE);
        button_later.setText(R.string.later);
        // Later uses a different listener class from OK, so the two buttons run separate action
        // sets.
        button_later.setOnClickListener(new ClickListener(this,0));

        ImageView header_image = (ImageView) findViewById(R.id.header_image);
        header_image.setImageResource(R.drawable.chat);
    }

}
