package n0;

import androidx.lifecycle.E_2;

/**
 * Forwards loader results to the callbacks and records in c that at least one delivery happened.
 */
public final class d_2 implements E_2 {
    public final a_2 b;
    public final o0.e_2 a;
    public boolean c = false;

    public d_2(o0.e_2 loader, a_2 callbacks) {
        this.a = loader;
        this.b = callbacks;
    }

    @Override
    public final void a(Object data) {
        // e_2 reads this flag to decide whether onLoaderReset is sent.
        this.c = true;
        this.b.onLoadFinished(this.a, data);
    }

    @Override
    public final String toString() {
        return this.b.toString();
    }
}
