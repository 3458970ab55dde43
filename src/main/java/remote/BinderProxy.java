/*
 * Base for client-side binder proxies. It stores the remote IBinder and a descriptor string,
 * returns the binder from asBinder, and sends one-way transactions that need no reply parcel.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    // one-way call; the parcel is always recycled
    public final void transact(int code, Parcel data) throws RemoteException {
        // The finally block recycles data even when transact throws RemoteException, so callers
        // must not use the parcel after this call.
        try {
            this.binder.transact(code, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
