/*
 * Forwards each delivered value to the callbacks' onLoadFinished for its loader, and records in c
 * that at least one delivery happened; e_2 checks that flag before calling onLoaderReset.
 */
package n0;

import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public final class d_2 implements Observer {
    public final LoaderManager.LoaderCallbacks b;
    public final Loader a;
    public boolean c = false;

    public d_2(Loader loader, LoaderManager.LoaderCallbacks callbacks) {
        this.a = loader;
        this.b = callbacks;
    }

    @Override
    public final void onChanged(Object data) {
        this.c = true;
        this.b.onLoadFinished(this.a, data);
    }

    @Override
    public final String toString() {
        return this.b.toString();
    }
}
