/*
 * Context key class with two distinct instances, primary and secondary, each equal only to itself
 * by identity.
 */
package app.continuation;

import kotlin.coroutines.CoroutineContext;

public final class PrimaryDispatchers implements CoroutineContext.Key {
    public static final PrimaryDispatchers primary = new PrimaryDispatchers();
    public static final PrimaryDispatchers secondary = new PrimaryDispatchers();
}
