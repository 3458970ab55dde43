package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.a2t.a2tlib.tools.NetworkUtils;

import timber.log.Timber;

/**
 * Logs each change of the device's network connectivity (the app registers it for
 * android.net.conn.CONNECTIVITY_CHANGE).
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("Connectivity changed, network available: %s", NetworkUtils.isNetworkAvailable(context));
    }
}
