/*
 * Closeable source of a writable SqlDatabase, with write-ahead logging switch.
 */
package app.database;

import java.io.Closeable;

public interface DatabaseHelper extends Closeable {
    SqlDatabase getWritableDatabase();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean b);

}
