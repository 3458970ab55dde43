package app.analytics;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The app's product analytics (Mixpanel): events, super properties (sent with every event) and
 * the people profile of the signed-in user. The project token is read from the Java system
 * property "ixdato.analyticsToken"; without one, client stays null and every call here does
 * nothing, as the callers that read client expect.
 */
public final class Analytics {
    /**
     * The Mixpanel instance, or null before initialize() or when no token is set. Callers flush
     * it, read its distinct id and set it to null to make initialize() build it again.
     */
    public static MixpanelAPI client;

    /**
     * Profile properties held back until the user's profile is loaded; the profile load sends
     * them first and clears this.
     */
    public static JSONObject pendingProperties;

    private Analytics() {
    }

    /**
     * Creates the client once; later calls keep the existing one.
     */
    public static void initialize(Context context) {
        if (client != null) {
            return;
        }
        String token = System.getProperty("ixdato.analyticsToken");
        if (token == null || token.isEmpty()) {
            Timber.d("Analytics token not set, analytics off");
            return;
        }
        client = MixpanelAPI.getInstance(context.getApplicationContext(), token, false);
    }

    /**
     * Ties the events and the people profile to the given user id.
     */
    public static void identify(String distinctId) {
        if (client == null) {
            return;
        }
        client.identify(distinctId);
        client.getPeople().identify(distinctId);
    }

    /**
     * Sends the event eventName; properties may be null.
     */
    public static void track(JSONObject properties, String eventName) {
        if (client == null) {
            return;
        }
        client.track(eventName, properties);
    }

    public static void track(String eventName, Map properties) {
        if (client == null) {
            return;
        }
        client.trackMap(eventName, properties);
    }

    public static void trackEvent(String eventName, Map properties) {
        track(eventName, properties);
    }

    public static void trackEvent(JSONObject properties, String eventName) {
        track(properties, eventName);
    }

    public static void logEvent(JSONObject properties, String eventName) {
        track(properties, eventName);
    }

    /**
     * A login: the event is named after the login mode and carries the login method.
     */
    public static void trackLogin(String loginMode, String method) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("method", method);
        } catch (JSONException e) {
            Timber.e(e);
        }
        track(properties, loginMode);
    }

    /**
     * An "Error" event: errorType tells where it happened, message what went wrong.
     */
    public static void trackError(String errorType, String message) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("Error type", errorType);
            properties.put("Error", message);
        } catch (JSONException e) {
            Timber.e(e);
        }
        track(properties, "Error");
    }

    /**
     * superProperty registers the value to go with every later event; profile sets it on the
     * user's people profile.
     */
    public static void setProperty(String name, Object value, boolean superProperty, boolean profile) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(name, value);
        } catch (JSONException e) {
            Timber.e(e);
            return;
        }
        setProperties(properties, superProperty, profile);
    }

    public static void setProperties(JSONObject properties, boolean superProperty, boolean profile) {
        if (client == null || properties == null) {
            return;
        }
        if (superProperty) {
            client.registerSuperProperties(properties);
        }
        if (profile) {
            client.getPeople().set(properties);
        }
    }

    /**
     * The map's entries as a JSON object; null values are left out.
     */
    public static JSONObject toJson(Map map) {
        JSONObject json = new JSONObject();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            try {
                json.put(String.valueOf(entry.getKey()), entry.getValue());
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        return json;
    }
}
