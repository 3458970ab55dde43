/*
 * Keeps an insertion-ordered map and set, a plain Object field and a volatile closed flag, plus a
 * helper that closes a resource and rethrows any close failure unchecked.
 */
package app.io;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {

    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final LinkedHashSet keys = new LinkedHashSet<>();
    public final Object cache = new Object();
    public volatile boolean closed;

    /**
     * Returns at once for null; any exception from close() is wrapped in a RuntimeException, so
     * callers never see a checked exception.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
