/*
 * Declares an editor contract: open returns an EventSink for an InputSession, and the put methods
 * each take one value, typed or with an EventContext.
 */
package app.core.bridge;

import app.core.session.InputSession;

import app.core.event.EventContext;

public interface ConfigEditor {
    EventSink open(InputSession session);
    void flush();
    void putDouble(double value);
    void putBoolean(boolean value);
    void put(EventContext context, Object value);
    void putInt(int value);
    void putLong(long value);
    void putString(String value);
}
