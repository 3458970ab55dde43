package app.serialization;

import meal.MealLogger;

public enum PolymorphismMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC;

    /**
     * Built once at class load; getEntries returns this same instance every call.
     */
    private static final j4.a_2 entries = MealLogger.entriesOf(values());

    public static j4.a_2 getEntries() {
        return entries;
    }
}
