/*
 * ScopedCoroutine over a given continuation and context whose handles override returns false for
 * every throwable, so none counts as handled here.
 */
package app.continuation;

import app.scope.ScopedCoroutine;
import coroutine.context.Continuation2;
import coroutine.context.CoroutineContext;

public final class NonHandlingFailure extends ScopedCoroutine {
    @Override
    public boolean handles(Throwable th) {
        return false;
    }

    public NonHandlingFailure(Continuation2 continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
