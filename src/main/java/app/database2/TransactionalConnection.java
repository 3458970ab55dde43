/*
 * Provides connections from the DatabaseHelper held as the adapter's target. useConnection opens
 * the writable database, wraps it as a SqliteDatabase inside a TransactionWrapper and passes that
 * to the block along with the continuation, returning whatever the block returns. close closes the
 * same helper.
 */
package app.database2;

import java.io.IOException;

import app.database.DatabaseHelper;
import app.profile.install.ProfileInstallAdapter;
import connection.ConnectionProvider;
import coroutines.ContinuationBase;
import functions.BinaryFunction;

public final class TransactionalConnection implements ConnectionProvider {

    public final ProfileInstallAdapter adapter;

    public TransactionalConnection(ProfileInstallAdapter transacter) {
        this.adapter = transacter;
    }

    @Override
    public final void close() throws IOException {
        ((DatabaseHelper) this.adapter.target).close();
    }

    @Override
    public final Object useConnection(boolean flag, BinaryFunction block, ContinuationBase continuation) {
        DatabaseHelper sqlDriver = (DatabaseHelper) this.adapter.target;
        return block.invoke(new TransactionWrapper(new SqliteDatabase(sqlDriver.getWritableDatabase())), continuation);
    }
}
