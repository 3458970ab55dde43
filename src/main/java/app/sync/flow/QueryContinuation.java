/*
 * Carries the resume state for RatingCallback.query. The sql, args, index, position, executor and
 * length fields sit alongside result and state for that method to read and write.
 */
package app.sync.flow;

import coroutine.internal.ContinuationImpl;

public final class QueryContinuation extends ContinuationImpl {
    public RatingCallback handler;
    public Object result;
    public int state;
    public final RatingCallback owner;
    public String sql;
    public String[] args;
    public int index;
    public int position;
    public QueryExecutor executor;
    public int length;

    public QueryContinuation(RatingCallback owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Re-enters query with null and 0 for the other arguments, after setting the highest bit
        // of state.
        return RatingCallback.query(this.owner, null, 0, this);
    }
}
