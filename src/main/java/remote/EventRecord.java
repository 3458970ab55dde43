/*
 * Immutable pair of event type and timestamp, with equality and hashing based on both fields.
 */
package remote;

public final class EventRecord {
    public final int eventType;
    public final long eventTimestamp;

    public EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof EventRecord) {
                EventRecord other = (EventRecord)obj;
                if (eventType == other.eventType && eventTimestamp == other.eventTimestamp) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        long timestamp = this.eventTimestamp;
        // The 64-bit timestamp is folded by XORing its high and low halves; for example, 2^32+5
        // folds to 1^5 = 4. The type is mixed in by XOR and multiplication by 1000003. Equal
        // records always hash alike because both fields feed the formula.
        return (int)(timestamp >>> 32 ^ timestamp) ^ (this.eventType ^ 1000003) * 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("EventRecord{eventType=");
        builder.append(this.eventType);
        builder.append(", eventTimestamp=");
        builder.append(this.eventTimestamp);
        builder.append("}");
        return builder.toString();
    }
}
