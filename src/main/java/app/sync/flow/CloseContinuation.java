/*
 * Carries the resume state for RatingCallback.close. On resumption it stores the result, sets the
 * highest bit of state and calls close again with itself as the continuation.
 */
package app.sync.flow;

import app.tracking.SharedHelper;
import coroutine.internal.ContinuationImpl;

public final class CloseContinuation extends ContinuationImpl {
    public SharedHelper sharedHelper;
    public Object result;
    public int state;
    public final RatingCallback owner;

    public CloseContinuation(RatingCallback owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.close(this);
    }
}
