/*
 * Shows the week-started variant of the notification screen, built from the week_number extra,
 * with one OK button and no later button.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.DispatchClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AutoStartedWeekNotificationActivity extends NotificationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults to -1 when the extra is missing, which would put -2 in the title and -1 in the
        // message.
        int week_number = getIntent().getIntExtra("week_number", -1);

        getIntent().putExtra("type", "AUTOSTARTEDWEEK");
        super.onCreate(savedInstanceState);

        TextView alert_title = findViewById(R.id.alert_title);
        // The title is formatted with the number one below the extra, so week_number 5 gives a
        // welcome text with 4, while the message below uses 5.
        alert_title.setText(getString(R.string.welcome_to_new_week, (week_number - 1)));
        // Two lines are allowed so a longer formatted welcome text is not cut to one line.
        alert_title.setMaxLines(2);

        TextView alert_description = findViewById(R.id.alert_description);
        alert_description.setVisibility(View.GONE);

        TextView info_description = findViewById(R.id.info_description);
        info_description.setText(getString(R.string.message_landing_new_week, week_number));
        info_description.setVisibility(View.VISIBLE);

        Button button_ok = findViewById(R.id.button_ok);
        button_ok.setText(R.string.ok);
        // Action 0 on the dispatch listener handles the only button this screen shows.
        button_ok.setOnClickListener(new DispatchClickListener(this,0));

        Button button_later = findViewById(R.id.button_later);
        button_later.setVisibility(View.GONE);

        ((ImageView)findViewById(R.id.header_image)).setImageResource(R.drawable.week);
    }

}
