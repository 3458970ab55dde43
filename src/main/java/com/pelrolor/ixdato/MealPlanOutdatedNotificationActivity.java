/*
 * Shows the meal-plan-outdated alert, but only when the launching intent's "type" is
 * MEALPLANOUTDATED. For any other type, it still runs the base onCreate, returns RESULT_CANCELED
 * and finishes. On the main path, the base class builds the shared layout and logs its alert event
 * first. This class then retitles the screen, hides subtitle and message, sets its own icon, and
 * attaches ResultFinishClickListener with codes 0 and 1 to the two buttons.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.ResultFinishClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MealPlanOutdatedNotificationActivity extends NotificationActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (intent != null) {
            String type = intent.getStringExtra("type");

            if (type != null && type.equals("MEALPLANOUTDATED")) {
                // The base onCreate inflates activity_push_action and logs "Meal Plan Outdated
                // Alert", so the views looked up below exist only after this call.
                super.onCreate(savedInstanceState);

                // Title
                TextView title = (TextView) findViewById(R.id.textViewTitle);
                title.setText(R.string.MPO1);
                // Lets the title wrap to two lines.
                title.setMaxLines(2);


                // Subtitle and message
                ((TextView) findViewById(R.id.textViewSubtitle)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.textViewMessage)).setVisibility(View.GONE);


                // Buttons
                Button positive = (Button) findViewById(R.id.buttonPush);
                positive.setText(R.string.MPO3);
                positive.setOnClickListener(new ResultFinishClickListener(this, 0));

                Button negative = (Button) findViewById(R.id.buttonPush2);
                // The base class may have hidden this button when no inner_url_aux extra was
                // given, so it is shown again here.
                negative.setVisibility(View.VISIBLE);
                negative.setText(R.string.close);
                negative.setOnClickListener(new ResultFinishClickListener(this, 1));


                ((ImageView) findViewById(R.id.alertImage)).setImageResource(R.drawable.alert_mpo);
            }
            else {
                // Android requires the super onCreate call even when the activity finishes at
                // once; skipping it throws SuperNotCalledException.
                super.onCreate(savedInstanceState);
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
        else {
            super.onCreate(savedInstanceState);
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
