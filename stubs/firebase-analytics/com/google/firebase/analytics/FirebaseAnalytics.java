// Stands in for Google Analytics for Firebase (com.google.firebase.analytics.FirebaseAnalytics), which no registry
// serves here: a plain stand-in that accepts the events and the user id and logs them (tag "FirebaseAnalytics").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static class Event {
        public static final String SIGN_UP = "sign_up";

        protected Event() {
        }
    }

    public static class Param {
        public static final String METHOD = "method";

        protected Param() {
        }
    }

    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("event ").append(name);
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        if (userId != null) {
            text.append(" (user ").append(userId).append(')');
        }
        Log.i(TAG, text.toString());
    }

    public void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user id " + id);
    }
}
