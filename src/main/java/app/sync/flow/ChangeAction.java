package app.sync.flow;

import app.enums.EnumEntries;
import app.logging.MealLogger;

public enum ChangeAction {
    NO_OP,
    ADD,
    REMOVE;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once, so getEntries returns the same list in declaration order.
     */
    private static final EnumEntries $ENTRIES = MealLogger.toEntries(values());
}
