/*
 * Saved state for a suspended TransactionWrapper.execute call, holding the values it keeps across
 * the suspension. invokeSuspend stores the resumed value in result, sets the top bit of label and
 * re-enters execute with null arguments and this continuation.
 */
package app.database2;

import app.database.SqlDatabase;
import coroutines.ContinuationBase;

public final class TransactionContinuation extends ContinuationBase {

    public TransactionWrapper wrapper;

    public SqlDatabase database;
    public final TransactionWrapper owner;

    public Object result;

    public int label;

    public TransactionContinuation(TransactionWrapper transactionWrapper, ContinuationBase completion) {
        super(completion);
        this.owner = transactionWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.execute(null, null, this);
    }
}
