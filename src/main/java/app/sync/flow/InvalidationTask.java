/*
 * A no-argument function whose result depends on the kind fixed at construction. Only the last
 * case reads the shared ContinuationHandler's database.
 */
package app.sync.flow;

import util.UnitValue;
import function.NullaryFunction;

public final class InvalidationTask implements NullaryFunction {
    public final int kind;
    public final ContinuationHandler handler;

    public InvalidationTask(ContinuationHandler continuationHandler, int i) {
        this.kind = i;
        this.handler = continuationHandler;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 only touch the handler and return the unit value.
        switch (this.kind) {
            case 0:
                this.handler.getClass();
                break;
            case 1:
                this.handler.getClass();
                break;
            default:
                ContinuationHandler continuationHandler = this.handler;
                // True when the database is closed or is already inside a transaction. For
                // example, an open database with no transaction running gives false.
                return Boolean.valueOf(!continuationHandler.database.isOpen() || continuationHandler.database.isInTransaction());
        }
        return UnitValue.INSTANCE;
    }
}
