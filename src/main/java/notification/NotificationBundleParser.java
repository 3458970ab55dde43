/*
 * Turns a message data Bundle into a NotificationPayload by reading fixed string keys, converting
 * user_id to an Integer and silent to a Boolean.
 */
package notification;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;


public abstract class NotificationBundleParser {

    public static final AtomicInteger idCounter = new AtomicInteger(0);

    public static NotificationPayload parseBundle(Bundle remoteMessageData) {
        Bundle bundle = remoteMessageData;
        String title = bundle.getString("title");
        String subtitle = bundle.getString("subtitle");
        String type = bundle.getString("type");
        String subtype = bundle.getString("subtype");
        String userId = bundle.getString("user_id");
        // A missing or non-numeric value such as "12a" gives null rather than an exception.
        Integer user_id = userId != null ? kotlin.text.StringsKt.toIntOrNull(userId) : null;
        Boolean silent = null;
        // Only the exact lowercase strings "true" and "false" set silent; "TRUE", "1" or an absent
        // key leave it null.
        if (bundle.containsKey("silent")) {
            String silentString = bundle.getString("silent");
            if (silentString != null) {
                if (silentString.equals("true")) {
                    silent = true;
                } else if (silentString.equals("false")) {
                    silent = false;
                }
            }
        }
        return new NotificationPayload(title, subtitle, type, subtype, user_id, silent);
    }

}
