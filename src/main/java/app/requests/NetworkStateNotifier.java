/*
 * Fans a connectivity change out to every listener held by the NetworkMonitor, on the main thread.
 */
package app.requests;

import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;

public final class NetworkStateNotifier implements ConnectivityListener {

    public final NetworkMonitor listeners;

    public NetworkStateNotifier(NetworkMonitor networkStateListeners) {
        this.listeners = networkStateListeners;
    }

    @Override
    public final void onConnectivityChanged(boolean isConnected) {
        ThreadUtils.assertMainThread();
        ArrayList managersCopy;
        synchronized (this.listeners) {
            // The set is copied under the monitor's lock and the listeners are called after the
            // lock is released. Listeners can therefore register or unregister during the calls
            // without disturbing this iteration.
            managersCopy = new ArrayList((HashSet) this.listeners.requestManagers);
        }

        for (Object listener : managersCopy) {
            ((ConnectivityListener) listener).onConnectivityChanged(isConnected);
        }
    }
}
