/*
 * Gives access to a DatabaseHelper through a single getter.
 */
package app.sync.flow;

import app.database.DatabaseHelper;

public interface ConnectionProvider {
    DatabaseHelper getDatabase();
}
