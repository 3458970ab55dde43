/*
 * Undoes an earlier registration when disposed. Kind 0 cancels a pending TimeoutTask on a
 * HandlerHost's handler. Any other kind detaches a WatchListener from the SharedWatcher registered
 * under a string key, and stops and unregisters that watcher once it has no listeners left.
 */
package app.crash;

import app.continuation.Disposable;
import app.continuation.TimeoutTask;

import filewatch.SharedWatcher;
import filewatch.WatchListener;

// Disposable actions: (0) removes a queued Runnable from a Handler, otherwise removes a WatchListener from its SharedWatcher.
public final class DisposableAction implements Disposable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DisposableAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void dispose() {
        // Any nonzero kind, including negative values, takes the watcher path, where target must
        // be the registry key String and payload the listener.
        if (this.kind != 0) {
            String str = (String) this.target;
            WatchListener watchListener = (WatchListener) this.payload;
            // The lookup, removal, emptiness check and registry removal all run under
            // SharedWatcher.LOCK, so other code holding that lock sees them as one step.
            synchronized (SharedWatcher.LOCK) {
                SharedWatcher sharedWatcher = (SharedWatcher) SharedWatcher.REGISTRY.get(str);
                // If no watcher is registered under the key, nothing is removed and dispose does
                // nothing further.
                if (sharedWatcher != null) {
                    sharedWatcher.listeners.remove(watchListener);
                    if (sharedWatcher.listeners.isEmpty()) {
                        SharedWatcher.REGISTRY.remove(str);
                        sharedWatcher.stopWatching();
                    }
                }
            }
            return;
        }
        ((HandlerHost) this.target).handler.removeCallbacks((TimeoutTask) this.payload);
    }
}
