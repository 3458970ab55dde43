/*
 * Adds connect and mode-based transaction calls to QueryExecutor's query, and each of them
 * completes through a Continuation.
 */
package app.sync.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface InvalidationObserver extends QueryExecutor {

    Object connect(Continuation continuation);

    Object transaction(TransactionMode mode, Function2 binaryFunction, Continuation continuation);
}
