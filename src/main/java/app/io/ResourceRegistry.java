package app.io;

import app.core.AppUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {

    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final LinkedHashSet keys = new LinkedHashSet<>();
    public final AppUtils cache = new AppUtils(13);
    public volatile boolean closed;

    /**
     * A null argument is a no-op. Any exception thrown inside is rethrown wrapped in an unchecked
     * RuntimeException.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) return;
        try {
            com.google.android.gms.internal.firebase_auth_api.a_2.p(closeable);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
