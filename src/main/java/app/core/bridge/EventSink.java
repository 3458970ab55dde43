/*
 * Declares a session handler: onStart and canHandle take an InputSession, and dispatchAction
 * passes a kind code, context and payload.
 */
package app.core.bridge;

import app.core.session.InputSession;

import app.core.event.EventContext;

public interface EventSink {
    void onStart(InputSession session);
    boolean canHandle(InputSession session);
    void dispatchAction(InputSession session, int kind, EventContext context, Object payload);
}
