package app.continuation;

import coroutine.context.CoroutineContext;

public class UncaughtExceptionHandler extends CoroutineBase {
    /**
     * Sends the failure to the context's handler and returns true to mark it handled.
     */
    @Override
    public final boolean onUncaughtException(Throwable th) {
        WeightHistoryFragment.handleException(context, th);
        return true;
    }

    public UncaughtExceptionHandler(CoroutineContext context, boolean active) {
        super(context, active);
    }
}
