/*
 * Collects event data for the Branch SDK. The constructor takes the shared Branch instance and the
 * application context from the given activity. put creates the JSON payload on first use and
 * stores each key/value pair in it.
 */
package app.branch;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.util.StringUtils2;

import java.util.ArrayList;

import io.branch.referral.Branch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monta os dados JSON de um evento.
 */
public final class JsonEventBuilder {
    public final Branch settings;
    public ArrayList pending;
    public String screen;
    public String platform;
    public String userId;
    public String eventName;
    public String sessionId;
    public JSONObject json;
    public final int flags = 0;
    public final Context appContext;

    public JsonEventBuilder(FragmentActivity activity) {
        this.settings = Branch.getInstance();
        // The application context lives as long as the process, so holding it does not keep the
        // activity alive.
        this.appContext = activity.getApplicationContext();
    }

    /** Adiciona um valor ao JSON, criando-o se ainda nao existir. */
    public final void put(Object value, String key) {
        // A JSONException from put is logged and swallowed, so a rejected value, such as a
        // non-finite double, leaves the payload unchanged.
        try {
            if (this.json == null) {
                this.json = new JSONObject();
            }
            this.json.put(key, value);
        } catch (JSONException e) {
            StringUtils2.logException(e, new StringBuilder("Caught JSONException"));
        }
    }
}
