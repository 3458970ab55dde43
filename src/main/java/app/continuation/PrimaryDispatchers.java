package app.continuation;

import coroutine.context.ContextKey;

/**
 * Two distinct keys with no state, told apart only by identity.
 */
public final class PrimaryDispatchers implements ContextKey {
    public static final PrimaryDispatchers primary = new PrimaryDispatchers();
    public static final PrimaryDispatchers secondary = new PrimaryDispatchers();
}
