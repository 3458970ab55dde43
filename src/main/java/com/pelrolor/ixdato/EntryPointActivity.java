/*
 * Serves as the start screen. It initializes analytics, underlines the terms text, logs any
 * deeplink, and shows a one-time dialog when a stored external-login error flag is set. A
 * logged-out push is forwarded to the login and notification screens, and this activity then
 * finishes. Otherwise it observes login state and wires the sign-up, terms and market-selector
 * controls.
 */
package com.pelrolor.ixdato;

import listeners.SelectorClickListener;

import app.ixdato.ui.DialogButtonListener;
import app.ixdato.ui.EntryClickListener;
import app.ixdato.ui.EventObserver;

import androidx.appcompat.app.AlertDialog;

import app.base.UserSession;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrolor.ixdato.login.LoginActivity;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;

import app.prefs.AppPreferences;

import app.analytics.Analytics;

public class EntryPointActivity extends AppCompatActivity {
    /**
     * Public so code outside this activity can show it; onStop hides it.
     */
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_point);

        // Analytics is initialized before the screen is tracked further down, so that tracking
        // call happens after setup.
        Analytics.initialize(this);

        progressBar = (ProgressBar) findViewById(R.id.progress);

        TextView termsOfService = (TextView) findViewById(R.id.terms);
        String str = getString(R.string.social_login_terms);
        SpannableString content = new SpannableString(str);
        // The underline covers the whole terms string from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 33);
        termsOfService.setText(content);

        if (getIntent().getStringExtra("deeplink") != null) {
            Timber.i("Deeplink received in EntryPointActivity: %s - Params: %s",
                    Uri.parse(getIntent().getStringExtra("deeplink")),
                    Uri.parse(getIntent().getStringExtra("deeplink")).getQueryParameterNames());
        }

        IxdatoApplication.trackScreen("Init");

        // Each flag is cleared before its dialog is shown, so the dialog appears only once. When
        // both flags are set only the first is handled, and the email flag stays for a later
        // launch.
        if (AppPreferences.getBoolean("external_login_error", false)) {
            AppPreferences.putBoolean("external_login_error", false);
            AlertDialog.Builder dialog = new AlertDialog.Builder(EntryPointActivity.this);
            // The group name comes from the intent extras, not from preferences, and may be null.
            dialog.setMessage(getString(R.string.external_error_login, new Object[]{getIntent().getStringExtra("group")}));
            dialog.setTitle(R.string.external_error_login_title);
            dialog.setNegativeButton(R.string.ok, new DialogButtonListener(1));
            dialog.show();
        } else if (AppPreferences.getBoolean("external_login_error_email", false)) {
            AppPreferences.putBoolean("external_login_error_email", false);
            AlertDialog.Builder dialog = new AlertDialog.Builder(EntryPointActivity.this);
            dialog.setMessage(getString(R.string.external_email_error_login,new Object[]{getString(R.string.support_email)}));
            dialog.setTitle(R.string.external_error_login_title);
            dialog.setNegativeButton(R.string.ok, new DialogButtonListener(1));
            dialog.show();
        }

        if (getIntent().getBooleanExtra("loggedOutPush", false)) {
            // CLEAR_TOP removes activities above an existing login screen. The notification screen
            // is then started with all of this intent's extras, so it opens after login has been
            // requested.
            Intent intent = new Intent( this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            Intent intent2 = new Intent( this, NotificationActivity.class);
            intent2.putExtras(getIntent());
            startActivity(intent2);

            finish();
        } else {
            // Observing with this activity as owner ties the subscription to its lifecycle, so it
            // ends when the activity is destroyed.
            IxdatoApplication.loginState.observe(this, new EventObserver(this, 0));

            findViewById(R.id.group_email_signup).setOnClickListener(new EntryClickListener(this, 0));
            findViewById(R.id.terms).setOnClickListener(new EntryClickListener(this, 1));

            Pair<String, Integer> country = UserSession.getCountryLabel();
            TextView selectorText = (TextView)findViewById(R.id.selected_country);

            // The second value of the pair is used as a string resource id for the selected market
            // label.
            selectorText.setText((Integer) country.second);
            findViewById(R.id.marketSpinner).setOnClickListener(new SelectorClickListener(1, this, selectorText));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the progress bar whenever the screen stops, so it is not left showing when the
        // user returns.
        progressBar.setVisibility(View.GONE);
    }
}
