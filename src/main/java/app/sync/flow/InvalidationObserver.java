package app.sync.flow;

import coroutine.internal.Continuation;
import function.BinaryFunction;

public interface InvalidationObserver extends QueryExecutor {

    Object connect(Continuation continuation);

    /**
     * Both calls take a continuation, so they can finish after returning.
     */
    Object transaction(TransactionMode mode, BinaryFunction binaryFunction, Continuation continuation);
}
