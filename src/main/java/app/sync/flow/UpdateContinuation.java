/*
 * Carries the resume state for RatingCallback.update. It keeps sql, args, index, executor and
 * count next to result and state, and re-enters update with null and 0.
 */
package app.sync.flow;

import coroutine.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public String sql;
    public String[] args;
    public int index;
    public QueryExecutor executor;
    public Object result;
    public int count;
    public int state;
    public final RatingCallback owner;

    public UpdateContinuation(RatingCallback owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return RatingCallback.update(this.owner, null, 0, this);
    }
}
