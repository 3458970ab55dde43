/*
 * The three kinds of change, with getEntries returning them as an EnumEntries list built once from
 * values().
 */
package app.sync.flow;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChangeAction {
    NO_OP,
    ADD,
    REMOVE;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
