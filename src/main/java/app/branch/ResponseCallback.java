package app.branch;

import org.json.JSONObject;

/**
 * Receives a JSON response together with its N0.g detail.
 */
public interface ResponseCallback {
    void onResponse(JSONObject jSONObject, N0.g detail);
}
