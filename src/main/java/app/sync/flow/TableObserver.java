/*
 * Base for observers of a fixed array of table names. Each observer receives a Set on every
 * onTablesInvalidated call.
 */
package app.sync.flow;

import java.util.Set;

public abstract class TableObserver {
    public final String[] tables;

    public abstract void onTablesInvalidated(Set set);

    public TableObserver(String[] tables) {
        this.tables = tables;
    }
}
