/*
 * Keeps one request manager registered with the app-wide NetworkMonitor while its lifecycle is
 * started. onStart adds it to the monitor's set and asks the monitor to update its registration.
 * onStop removes it and unregisters the network callback once the set is empty.
 */
package app.requests;

import android.content.Context;
import android.net.ConnectivityManager;

import app.connectivity.ConnectivityState;
import app.supplier.ValueSupplier;

import com.bumptech.glide.n_2;

import java.util.HashSet;

// Adds its listener to the shared network monitor on start and removes it on stop
public final class RequestManagerTracker implements LifecycleListener {

    public final Context appContext;
    public final n_2 requestManager;

    public RequestManagerTracker(Context context, n_2 manager) {
        // Only the application context is kept, so the tracker holds no activity reference.
        this.appContext = context.getApplicationContext();
        this.requestManager = manager;
    }

    @Override
    public final void onStart() {
        NetworkMonitor networkMonitor = NetworkMonitor.get(this.appContext);
        n_2 targetManager = this.requestManager;
        // Both methods lock the monitor, the same lock NetworkStateNotifier takes when it copies
        // the set.
        synchronized (networkMonitor) {
            ((HashSet) networkMonitor.requestManagers).add(targetManager);
            networkMonitor.updateRegistration();
        }
    }

    @Override
    public final void onStop() {
        NetworkMonitor networkMonitor = NetworkMonitor.get(this.appContext);
        n_2 targetManager = this.requestManager;
        synchronized (networkMonitor) {
            ((HashSet) networkMonitor.requestManagers).remove(targetManager);
            // The callback is unregistered only if it is currently registered and this was the
            // last manager, and the registered flag is cleared to match.
            if (networkMonitor.registered && ((HashSet) networkMonitor.requestManagers).isEmpty()) {
                ConnectivityState state = (ConnectivityState) networkMonitor.connectivityMonitor;
                ((ConnectivityManager) ((ValueSupplier) state.managerSupplier).get()).unregisterNetworkCallback((NetworkCallbackImpl) state.callback);
                networkMonitor.registered = false;
            }
        }
    }

    @Override
    public final void onDestroy() {
    }
}
