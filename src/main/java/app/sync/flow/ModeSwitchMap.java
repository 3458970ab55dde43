/*
 * Maps Room JournalMode ordinals to case numbers for int switches: TRUNCATE gets 1,
 * WRITE_AHEAD_LOGGING gets 2, and every other mode stays at 0.
 */
package app.sync.flow;

import androidx.room.RoomDatabase.JournalMode;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$sync$flow$JournalMode;

    static {
        int[] map = new int[JournalMode.values().length];
        try {
            map[JournalMode.TRUNCATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JournalMode.WRITE_AHEAD_LOGGING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sync$flow$JournalMode = map;
    }
}
