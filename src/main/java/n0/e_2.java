/*
 * When b() is called, tears down every entry held in b, then empties that container.
 */
package n0;

import androidx.fragment.app.i0_2;
import androidx.lifecycle.W_2;

import q.k_2;

public class e_2 extends W_2 {
    public final k_2 b = new k_2();
    public boolean c = false;

    public static final i0_2 d = new i0_2(1);

    @Override
    public final void b() {
        k_2 loaderInfoMapping = this.b;
        int size = loaderInfoMapping.c;
        // For each entry, loading is cancelled and abandoned, the observer is detached,
        // onLoaderReset is called only if that observer received data, the listener is
        // unregistered and the loader is reset.
        for (int i = 0; i < size; i++) {
            c_2 loaderInfo = (c_2) loaderInfoMapping.b[i];

            o0.e_2 loader = loaderInfo.l;
            loader.cancelLoad();

            loader.abandon();
            // Captured before j runs, because j clears the entry's n field.
            d_2 loaderObserver = loaderInfo.n;
            if (loaderObserver != null) {
                loaderInfo.j(loaderObserver);
                if (loaderObserver.c) {
                    a_2 callbacks = loaderObserver.b;
                    callbacks.onLoaderReset(loaderObserver.a);
                }
            }

            loader.unregisterListener(loaderInfo);
            if (loaderObserver != null) {
                boolean hasDelivered = loaderObserver.c;
            }

            loader.reset();
        }

        // Nulls the used slots and sets the count to zero, so no entry survives the teardown.
        int count = loaderInfoMapping.c;
        Object[] values = loaderInfoMapping.b;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        loaderInfoMapping.c = 0;
    }
}
