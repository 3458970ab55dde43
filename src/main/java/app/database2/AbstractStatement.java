/*
 * Base for SQLiteStatement implementations that hold a SupportSQLiteDatabase and the SQL text they
 * run. Subclasses call checkNotClosed before doing work; once closed is set, it raises an SQLite
 * error with code 21 and the message "statement is closed".
 */
package app.database2;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AbstractStatement implements SQLiteStatement {

    public boolean closed;
    public final SupportSQLiteDatabase delegate;
    public final String sql;

    public AbstractStatement(SupportSQLiteDatabase sqlDatabase, String str) {
        this.delegate = sqlDatabase;
        this.sql = str;
    }

    public final void checkNotClosed() {
        if (this.closed) {
            SQLite.throwSQLiteException(21, "statement is closed");
            throw null;
        }
    }
}
