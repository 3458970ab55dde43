/*
 * Coroutine over the given continuation and its context that, when run, cancels itself with a
 * JobCancellationException naming the timeout in milliseconds.
 */
package app.continuation;

import app.scope.ScopedCoroutine;
import coroutine.impl.BaseContinuation;

public final class TimeoutTask extends ScopedCoroutine implements Runnable {

    public final long timeMillis;

    public TimeoutTask(long timeMillis, BaseContinuation continuation) {
        super(continuation, continuation.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public String describe() {
        // With timeMillis 500, the suffix reads "(timeMillis=500)".
        return super.describe() + "(timeMillis=" + this.timeMillis + ")";
    }

    @Override
    public void run() {
        WeightHistoryFragment.delayOf(this.context);
        // The message for 500 reads "Timed out waiting for 500 ms", and this task is recorded as
        // the cancelled job.
        cancelWith(new JobCancellationException("Timed out waiting for " + this.timeMillis + " ms", this));
    }
}
