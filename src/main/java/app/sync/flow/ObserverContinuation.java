/*
 * Carries the resume state for RatingCallback.observeInvalidation. On resumption it records the
 * result, sets the highest bit of state and re-enters with null and itself.
 */
package app.sync.flow;

import coroutine.internal.ContinuationImpl;

public final class ObserverContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final RatingCallback owner;
    public Object value;

    public ObserverContinuation(RatingCallback owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return RatingCallback.observeInvalidation(this.owner, null, this);
    }
}
