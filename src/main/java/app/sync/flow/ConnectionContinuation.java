/*
 * Carries the resume state for the static RatingCallback.connect. On resumption it stores the
 * result and sets the highest bit of state, then re-enters connect with the owner and itself.
 */
package app.sync.flow;

import app.tracking.SharedHelper;
import coroutine.internal.ContinuationImpl;

public final class ConnectionContinuation extends ContinuationImpl {
    public RatingCallback handler;
    public SharedHelper sharedHelper;
    public Object result;
    public int state;
    public final RatingCallback owner;

    public ConnectionContinuation(RatingCallback owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR adds only the sign bit, so the lower bits already in state are kept.
        this.state |= Integer.MIN_VALUE;
        return RatingCallback.connect(this.owner, this);
    }
}
