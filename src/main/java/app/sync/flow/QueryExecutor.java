/*
 * Takes a string and a one-argument function, and completes through the given Continuation.
 */
package app.sync.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface QueryExecutor {

    Object query(String str, Function1 unaryFunction, Continuation continuationImpl);
}
