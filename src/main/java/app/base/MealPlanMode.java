/*
 * Two meal plan modes, Auto and User. getEntries returns an EnumEntries list built once from
 * values().
 */
package app.base;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MealPlanMode
{
    Auto,
    User;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() { return $ENTRIES; }
}
