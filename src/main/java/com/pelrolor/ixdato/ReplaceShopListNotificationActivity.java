/*
 * Fills the shared notification layout with a shopping-list-replaced message whose title carries
 * the week number. It sets the "type" extra to "REPLACE_SHOPLIST" before the parent onCreate runs,
 * then hides the second title and plain title and points both buttons at the same click listener
 * class with different modes.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.ReplaceShopListClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ReplaceShopListNotificationActivity extends NotificationActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate so the parent activity already sees this type when it
        // builds the screen.
        getIntent().putExtra("type", "REPLACE_SHOPLIST");

        super.onCreate(savedInstanceState);

        // Defaults to -1 when the sender gave no week number, and that value then appears in the
        // title as is.
        int weekNumber = getIntent().getIntExtra("week_number", -1);

        TextView mainTitle = findViewById(R.id.notification_main_title);
        mainTitle.setText(this.getString(R.string.shopping_list_replaced_title, weekNumber));
        mainTitle.setVisibility(View.VISIBLE);

        TextView secondTitle = findViewById(R.id.notification_second_title);
        secondTitle.setVisibility(View.GONE);

        TextView title = findViewById(R.id.notification_title);
        title.setVisibility(View.GONE);

        Button positiveAction = findViewById(R.id.notification_positive_action);
        positiveAction.setText(R.string.auto_shoplist_view);
        // Both buttons share one listener class, told apart only by the 0 or 1 passed here.
        positiveAction.setOnClickListener(new ReplaceShopListClickListener(this, 0));

        Button negativeAction = findViewById(R.id.notification_negative_action);
        negativeAction.setVisibility(View.VISIBLE);
        negativeAction.setText(R.string.shopping_list_open_instead);
        negativeAction.setOnClickListener(new ReplaceShopListClickListener(this, 1));

        ImageView image = findViewById(R.id.notification_image);
        image.setImageResource(R.drawable.img_alert_shopping);
    }
}
