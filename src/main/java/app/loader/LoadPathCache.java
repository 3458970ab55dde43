package app.loader;

import I1.D_2;
import I1.n_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import q.e_2;

public final class LoadPathCache {
    /**
     * Shared placeholder path, typed on Object throughout, with an empty decoder list.
     */
    public static final D_2 EMPTY_PATH =
            new D_2(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new n_2(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new U1.c_2(0),
                                    null)),
                    null);
    public final e_2 cache =
            new e_2(0);
    /**
     * AtomicReference lets concurrent threads read and replace the last result without locking.
     */
    public final AtomicReference lastResult = new AtomicReference<>();
}
