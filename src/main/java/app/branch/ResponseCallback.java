package app.branch;

import org.json.JSONObject;

import io.branch.referral.BranchError;

/**
 * Receives a JSON response together with its BranchError detail.
 */
public interface ResponseCallback {
    void onResponse(JSONObject jSONObject, BranchError detail);
}
