/*
 * Immutable pair of a long timestamp and the Reason attached to it.
 */
package app.model;

public final class Timestamped {
    public final long timestamp;
    public final Reason reason;

    static {
        Reason d = Reason.REASON_UNKNOWN;
    }

    public Timestamped(long timestamp, Reason reason) {
        this.timestamp = timestamp;
        this.reason = reason;
    }
}
