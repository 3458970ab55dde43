/*
 * Names five database callback stages. getEntries returns a single EnumEntries list, built once
 * from values() in declaration order.
 */
package app.sqlite;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DbCallbackType {
    ON_CONFIGURE,
    ON_CREATE,
    ON_UPGRADE,
    ON_DOWNGRADE,
    ON_OPEN;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
