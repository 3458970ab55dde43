/*
 * Groups one shared placeholder LoadPath with a map and an atomic reference, both of which start
 * empty.
 */
package app.loader;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {
    /**
     * Every type is Object, with a single DecodePath that has no decoders, a UnitTranscoder and
     * null pools; one instance is shared across the class.
     */
    public static final LoadPath EMPTY_PATH =
            new LoadPath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new UnitTranscoder(),
                                    null)),
                    null);
    /**
     * Created with capacity 0, so storage is allocated only when the first entry is added;
     * lastResult starts out holding null.
     */
    public final ArrayMap cache =
            new ArrayMap(0);
    public final AtomicReference lastResult = new AtomicReference<>();
}
