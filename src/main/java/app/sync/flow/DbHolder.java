/*
 * Wraps a single CallbackAction in a final field that only the constructor sets.
 */
package app.sync.flow;

import callbacks.CallbackAction;

public final class DbHolder {
    public final CallbackAction action;

    public DbHolder(CallbackAction callbackAction) {
        this.action = callbackAction;
    }
}
