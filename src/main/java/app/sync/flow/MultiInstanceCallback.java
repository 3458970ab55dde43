/*
 * Binder interface that receives an array of invalidated table names. Its descriptor is built by
 * turning each '$' into a dot.
 */
package app.sync.flow;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceCallback extends IInterface {
    public static final String descriptor = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    abstract void onInvalidated(String[] strArr) throws RemoteException;
}
