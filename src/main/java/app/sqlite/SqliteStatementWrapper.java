/*
 * Adapts a SQLiteStatement to StatementBinder. The statement is passed to the ProgramWrapper
 * superclass and also kept in statement with its concrete type.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import app.database.StatementBinder;

public final class SqliteStatementWrapper extends ProgramWrapper implements StatementBinder {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }
}
