package app.base;

import app.enums.EnumEntryList;
import helpers.MealLogger;

public enum MealPlanMode
{
    Auto,
    User;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final EnumEntryList $ENTRIES = MealLogger.entriesOf(values());

    public static EnumEntryList getEntries() { return $ENTRIES; }
}
