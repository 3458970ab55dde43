package notification;

/**
 * The fields of a push message's data bundle, as NotificationBundleParser reads them. Every field
 * may be null when its key is missing.
 */
public final class NotificationPayload {
    public final String title;
    /** The "subtitle" key: the text shown under the title. */
    public final String message;
    public final String type;
    public final String subtype;
    public final Integer userId;
    /** The "silent" key: true or false only when the push said so, otherwise null. */
    public final Boolean silent;

    public NotificationPayload(String title, String message, String type, String subtype, Integer userId, Boolean silent) {
        this.title = title;
        this.message = message;
        this.type = type;
        this.subtype = subtype;
        this.userId = userId;
        this.silent = silent;
    }

    @Override
    public String toString() {
        return "NotificationPayload(title=" + title + ", message=" + message + ", type=" + type
                + ", subtype=" + subtype + ", userId=" + userId + ", silent=" + silent + ")";
    }
}
