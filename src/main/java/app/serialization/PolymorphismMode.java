/*
 * Three modes, with a Kotlin EnumEntries list built once from values() and returned on each call.
 */
package app.serialization;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PolymorphismMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
