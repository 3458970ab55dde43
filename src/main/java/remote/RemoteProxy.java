/*
 * BinderProxy implementing RemoteInterface that only forwards its binder and name to the base
 * constructor.
 */
package remote;

import android.os.IBinder;

public final class RemoteProxy extends BinderProxy implements RemoteInterface {
    public RemoteProxy(IBinder binder, String name) {
        super(binder, name);
    }
}
