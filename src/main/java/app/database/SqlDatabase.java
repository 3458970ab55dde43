/*
 * Closeable database handle that runs SupportSQLiteQuery queries as Cursors, compiles SQL into
 * SqliteStatementWrapper objects and controls transactions through begin, mark-successful, end and
 * yield calls.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.sqlite.SqliteStatementWrapper;

import android.database.Cursor;

import java.io.Closeable;

public interface SqlDatabase extends Closeable {
    void beginTransaction();

    Cursor query(SupportSQLiteQuery query);

    boolean inTransaction();

    void endTransaction();

    SqliteStatementWrapper compileStatement(String sql);

    boolean isOpen();

    void beginTransactionNonExclusive();

    void setTransactionSuccessful();

    void yieldIfContendedSafely();

}
