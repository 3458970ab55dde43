/*
 * Lets the user write a comment for a rating passed in the "rating" extra and send it. Text
 * changes in the comment field go to a MultiTextWatcher that holds this activity. The send menu
 * item shows the progress bar and swaps its icon for a progress view. It then calls rateApp with
 * the session's user id, the rating and the comment, using an ActionCallback2 bound to this
 * activity. Back and toolbar home both return RESULT_CANCELED.
 */
package com.pelrolor.ixdato;

import app.util.StringUtils2;

import app.ixdato.ui.ActionCallback2;
import app.ixdato.ui.MultiTextWatcher;
import app.ixdato.ui.ToolbarActivity;

import app.base.UserSession;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pelrolor.ixdato.api.APIHelper;

public class RateAppMessageActivity extends ToolbarActivity {
    public Menu menu;
    public ProgressBar progressBar;
    /**
     * Boxed from getIntExtra, so a missing extra is sent as -1.
     */
    public Integer rating;
    public EditText commentField;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app_message);
        setupToolbar();
        setTitle(getString(R.string.rate_app_title));
        progressBar = (ProgressBar) findViewById(R.id.rateProgressBar);
        progressBar.setVisibility(View.GONE);
        commentField = (EditText) findViewById(R.id.commentField);
        rating = getIntent().getIntExtra("rating", -1);

        commentField.addTextChangedListener(new MultiTextWatcher(this, 1));
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onOptionsItemSelected can find the send item; it is only set once the options
        // menu has been created.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_rate_app_message, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Toolbar home behaves exactly like back, cancelling the result.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_send) {
            progressBar.setVisibility(View.VISIBLE);
            MenuItem actionItem = menu.findItem(R.id.action_send);
            View progressView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_progress_layout, null);
            actionItem.setActionView(progressView);
            // The comment is sent as typed, so an empty field sends an empty string.
            APIHelper.getInstance().rateApp(StringUtils2.getUserId(UserSession.instance), rating, commentField.getText().toString(), new ActionCallback2(this, 5));
        }
        // Returns true for every item, consuming unhandled ones as well.
        return true;
    }
}
