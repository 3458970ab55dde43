package app.continuation;

import coroutine.context.CoroutineContext;

/**
 * Anything that exposes the coroutine context it runs in.
 */
public interface ContextHolder {

    CoroutineContext getContext();
}
