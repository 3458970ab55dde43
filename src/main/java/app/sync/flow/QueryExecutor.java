package app.sync.flow;

import coroutine.internal.ContinuationImpl;
import function.UnaryFunction;

public interface QueryExecutor {

    /**
     * Takes the statement, a one-argument function and a continuation to finish through.
     */
    Object query(String str, UnaryFunction unaryFunction, ContinuationImpl continuationImpl);
}
