/*
 * Turns network availability changes into ConnectivityTasks, with flag true on onAvailable and
 * false on onLost, posted to the main handler.
 */
package app.requests;

import android.net.ConnectivityManager;
import android.net.Network;

import app.connectivity.ConnectivityState;
import app.util.ThreadUtils;

public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    public final ConnectivityState stateHolder;

    public NetworkCallbackImpl(ConnectivityState connectivityMonitor) {
        this.stateHolder = connectivityMonitor;
    }

    @Override
    public final void onAvailable(Network network) {
        ConnectivityTask runnable = new ConnectivityTask(this, true, 0);
        // ConnectivityManager delivers these callbacks on a background thread, so the task is
        // posted to the main looper rather than run here.
        ThreadUtils.getMainHandler().post(runnable);
    }

    @Override
    public final void onLost(Network network) {
        ConnectivityTask runnable = new ConnectivityTask(this, false, 0);
        ThreadUtils.getMainHandler().post(runnable);
    }
}
