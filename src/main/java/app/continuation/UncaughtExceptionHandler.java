/*
 * AbstractCoroutine that routes every job exception to the context's coroutine exception handling
 * and reports it as handled by returning true.
 */
package app.continuation;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class UncaughtExceptionHandler extends AbstractCoroutine {
    @Override
    public final boolean handleJobException(Throwable th) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), th);
        return true;
    }

    public UncaughtExceptionHandler(CoroutineContext context, boolean active) {
        // initParentJob is fixed to true; only active comes from the caller.
        super(context, true, active);
    }
}
