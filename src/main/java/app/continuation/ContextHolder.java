/*
 * Contract for objects that expose a CoroutineContext through one getter.
 */
package app.continuation;

import kotlin.coroutines.CoroutineContext;

public interface ContextHolder {

    CoroutineContext getContext();
}
