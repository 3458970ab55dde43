/*
 * Closeable target that binds long, null, string, double or blob values to numbered statement
 * parameters.
 */
package app.database;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void bindLong(int i, long l);

    void bindNull(int i);

    void bindString(int i, String category);

    void bindDouble(int i, double calories);

    void bindBlob(int i, byte[] blob);

}
