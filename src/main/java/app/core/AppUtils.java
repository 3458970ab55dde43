package app.core;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrolor.ixdato.IxdatoApplication;

import java.util.Iterator;
import java.util.Map;

/**
 * Sends the app's category/action events to Firebase Analytics, named "category_action" (for
 * example "app_open"), with the params as event parameters.
 */
public final class AppUtils {
    private static final AppUtils INSTANCE = new AppUtils();

    private AppUtils() {
    }

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Numbers and booleans keep their type; other values are sent as text and null values are
     * left out.
     */
    public static void sendAnalyticsEvent(String category, String action, Map params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = String.valueOf(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value != null) {
                    bundle.putString(key, value.toString());
                }
            }
        }
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent(category + "_" + action, bundle);
    }
}
