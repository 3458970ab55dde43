package app.database2;

import app.database.SqlDatabase;
import statement.SqlStatement;

public abstract class AbstractStatement implements SqlStatement {

    public boolean closed;
    public final SqlDatabase delegate;
    public final String sql;

    public AbstractStatement(SqlDatabase sqlDatabase, String str) {
        this.delegate = sqlDatabase;
        this.sql = str;
    }

    /**
     * Every operation must call this first; once closed is true the statement cannot be used
     * again.
     */
    public final void checkNotClosed() {
        if (this.closed) {
            com.bumptech.glide.c_2.b0(21, "statement is closed");
            throw null;
        }
    }
}
