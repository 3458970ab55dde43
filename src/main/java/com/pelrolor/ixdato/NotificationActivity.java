/*
 * Generic alert screen driven by intent extras. onCreate reads the type and content extras and
 * logs one analytics event per type. It picks an icon, fills title, subtitle and message, and
 * wires the positive button. For the six types in validTypes it logs "Push Opened" with a JSON of
 * type, numeric push id and optional subtype; that same JSON object is later handed to
 * PushClickListener. Subclasses call super.onCreate first and then overwrite the views it
 * prepared. onDestroy flushes the Mixpanel client.
 */
package com.pelrolor.ixdato;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import app.ixdato.ui.HistoryClickListener;
import app.ixdato.ui.PushClickListener;
import app.ixdato.ui.ResultClickListener;
import app.ixdato.ui.ToolbarActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a2t.a2tlib.tools.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import app.analytics.Analytics;

public class NotificationActivity extends ToolbarActivity {

    public boolean loggedOutPush = false;
    public View trialBanner;
    /**
     * Push types that are logged as "Push Opened" with a JSON payload; every other type goes
     * through the named-event switch instead.
     */
    public final ArrayList validTypes = new ArrayList<>(Arrays.asList("OFFER", "ADVICE", "RECEIPT",
            "QUESTION", "VIDEO", "MITH"));

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onDestroy() {
        MixpanelAPI tracker = Analytics.client;
        // The client is null until Analytics has set it up, so flush runs only when it exists;
        // flushing sends the events queued on this screen.
        if (tracker != null) tracker.flush();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        // Must run before any logEvent or trackEvent call below.
        Analytics.initialize(this);
        setContentView(R.layout.activity_push_action);

        loggedOutPush = getIntent().getBooleanExtra("loggedOutPush", false);

        String inner_wv_url = getIntent().getStringExtra("inner_url");
        String inner_wv_aux = getIntent().getStringExtra("inner_url_aux");
        String inner_message = getIntent().getStringExtra("inner_message");
        // -1 marks an absent resource-id extra; later branches test for != -1 to choose between
        // resource and plain string.
        int inner_message_res = getIntent().getIntExtra("inner_message_res", -1);
        int subtitle_res = getIntent().getIntExtra("inner_subtitle_res", -1);
        String deeplink = getIntent().getStringExtra("inner_deeplink");
        int inner_title_res = getIntent().getIntExtra("inner_title_res", -1);
        String inner_title = getIntent().getStringExtra("inner_title");
        String push_id = getIntent().getStringExtra("push_id");
        String push_subtype = getIntent().getStringExtra("subtype");

        findViewById(R.id.alertTitle).setOnClickListener(new ResultClickListener(this, 0));
        trialBanner = findViewById(R.id.trialBanner);
        trialBanner.setVisibility(View.GONE);
        // Stays -1 when push_id is missing or not numeric, because Integer.parseInt throws
        // NumberFormatException for null too; "42" gives 42, "abc" gives -1 plus a log line.
        int push_id_=-1;
        try {
            push_id_ = Integer.parseInt(push_id);
        } catch (NumberFormatException e) {
            Timber.e("Invalid push id: %s", push_id);
        }
        String button_text = getIntent().getStringExtra("button_text");
        Button positive = (Button) findViewById(R.id.buttonPush);
        Button negative = (Button) findViewById(R.id.buttonPush2);
        // Custom label only when the extra is non-empty; otherwise the layout's text stays.
        if (StringUtils.isNotEmpty(button_text) && positive != null) {
            positive.setText(button_text);
        }

        // Stays empty unless type is in validTypes, yet it is still passed to PushClickListener
        // for other types.
        JSONObject json = new JSONObject();

        // A null type ends the screen with RESULT_OK before any content is filled or events
        // logged.
        if (type == null) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        if (validTypes.contains(type)) {
            IxdatoApplication.trackScreenDetail("Notification", "Notification/" + type, false);
            try {
                // Each put has its own try, so a failure on one key does not drop the keys after
                // it.
                json.put("Push Type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                json.put("Push id", push_id_);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (StringUtils.isNotEmpty(push_subtype)) {
                try {
                    json.put("Push Subtype", push_subtype);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Analytics.logEvent(json, "Push Opened");
        } else {
            // type is non-null here because of the early return; types not listed, such as
            // CONDUCTAL, log nothing.
            switch (type) {
                case "SHOULD_START_NOT_NOW":
                    break;
                case "REPLACE_SHOPLIST":
                    Analytics.logEvent(null, "Replace ShopList Alert");
                    break;
                case "WRONG_WEEK":
                    // Missing week extras are logged as -1.
                    int wrong_week = getIntent().getIntExtra("wrong_week", -1);
                    int correct_week = getIntent().getIntExtra("correct_week", -1);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("Wrong Week", wrong_week);
                    params.put("Correct Week", correct_week);
                    Analytics.trackEvent("Wrong Week Alert", params);
                    break;
                case "WEEK_IN_PROGRESS":
                    int wrong_week1 = getIntent().getIntExtra("wrong_week", -1);
                    int current_week = getIntent().getIntExtra("current_week", -1);
                    HashMap<String, Object> params1 = new HashMap<String, Object>();
                    params1.put("Wrong Week", wrong_week1);
                    params1.put("Current Week", current_week);
                    Analytics.trackEvent("Week In Progress Alert", params1);
                    break;
                case "MEALPLANOUTDATED":
                    Analytics.logEvent(null, "Meal Plan Outdated Alert");
                    break;
                case "CHAT":
                    Analytics.logEvent(null, "Chat Unread Alert");
                    break;
                case "BLOCKED_CONTENT":
                    Analytics.logEvent(null, "Blocked Content Alert");
                    break;
                case "AUTOSTARTEDWEEK":
                    Analytics.logEvent(null, "Auto Started Week Alert");
                    break;
                case "FORM ALERT":
                    String priority = getIntent().getStringExtra("priority");
                    String formUrl = getIntent().getStringExtra("formUrl");
                    String formTitle = getIntent().getStringExtra("formTitle");
                    HashMap<String, Object> form_params = new HashMap<>();
                    form_params.put("Priority", priority);
                    form_params.put("Form URL", formUrl);
                    form_params.put("Form Title", formTitle);
                    Analytics.trackEvent("Form Alert", form_params);
                    break;
                case "TRIAL":
                    Analytics.logEvent(null, "Trial Alert");
                    // Only TRIAL shows the trial banner, which was hidden for every type earlier
                    // in onCreate.
                    trialBanner.setVisibility(View.VISIBLE);
                    trialBanner.setOnClickListener(new ResultClickListener(this, 1));
                    break;
                case "INAPP":
                    //no analytics for this one
                    break;
                case "STUDY":
                    Analytics.logEvent(null, "Study Alert");
                    break;
            }
        }


        // Built-in types map to fixed icons; any other type uses the icon_resource extra, where a
        // missing extra (-1) becomes 0, meaning no image is set and the layout's default stays.
        int alertImage = 0;
        switch (type) {
            case "OFFER":
                alertImage = R.drawable.alert_offer;
                break;
            case "RECEIPT":
                alertImage = R.drawable.alert_receipt;
                break;
            case "VIDEO":
                alertImage = R.drawable.alert_video;
                break;
            case "MITH":
            case "QUESTION":
                alertImage = R.drawable.alert_question;
                break;
            case "INAPP":
                alertImage = R.drawable.alert_inapp;
                break;
            case "ADVICE":
                alertImage = R.drawable.alert_tip;
                break;
            case "CONDUCTAL":
                alertImage = R.drawable.alert_conductal;
                break;
            default:
                alertImage = getIntent().getIntExtra("icon_resource", -1);
                if (alertImage == -1) {
                    alertImage = 0;
                }
                break;
        }
        TextView title = (TextView) findViewById(R.id.textViewTitle);
        TextView subtitle = (TextView) findViewById(R.id.textViewSubtitle);
        subtitle.setVisibility(View.GONE);
        TextView message = (TextView) findViewById(R.id.textViewMessage);
        if (alertImage != 0) {
            // Throwable is caught so that an invalid resource id from the icon_resource extra does
            // not crash the screen.
            try {
                (
                        (ImageView) findViewById(R.id.alertImage)

                ).setImageResource(alertImage);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        // A title resource wins over a title string; with neither, the layout's title text stays.
        if (inner_title_res != -1) {
            title.setText(inner_title_res);
        } else if (StringUtils.isNotEmpty(inner_title)) {
            title.setText(inner_title);
        }

        View.OnClickListener listener;
        // INAPP ignores the supplied title and message and always shows the generic error texts.
        if(type.equals("INAPP")) {
            title.setText(R.string.generalErrorTitle);
            message.setText(R.string.invalid_notification);
            listener = new ResultClickListener(this, 2);
        }
        else {
            // A message resource wins; otherwise inner_message is set even when it is null, which
            // leaves the view empty.
            if (inner_message_res != -1) {
                message.setText(inner_message_res);
            } else {
                message.setText(inner_message);
            }
            if (subtitle_res != -1) {
                subtitle.setText(getString(subtitle_res));
                subtitle.setVisibility(View.VISIBLE);
            }


            // The negative button is shown only when inner_url_aux is non-empty; otherwise it is
            // removed from the layout.
            if (StringUtils.isNotEmpty(inner_wv_aux)) {
                negative.setOnClickListener(new HistoryClickListener(0));
            } else {
                negative.setVisibility(View.GONE);
            }
            // Example: a deeplink with no url still gets PushClickListener; with neither, the
            // button gets ResultClickListener code 3.
            if (StringUtils.isNotEmpty(inner_wv_url) || StringUtils.isNotEmpty(deeplink)) {
                listener = new PushClickListener(this, inner_wv_url, deeplink, json, type);
            } else {
                listener = new ResultClickListener(this, 3);
            }
        }
        positive.setOnClickListener(listener);
    }
}
