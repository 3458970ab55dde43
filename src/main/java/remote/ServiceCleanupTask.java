/*
 * Cleanup task with two modes chosen by kind. Kind 0 unlinks the death recipient from a
 * ManagerHolder's service and clears that service. Any other kind treats target as the manager and
 * releases one use of the connection, unbinding and resetting when no uses remain. That second
 * mode takes the manager lock, pairing with the increment in ConnectTask.
 */
package remote;

import android.os.IInterface;

import java.util.concurrent.atomic.AtomicInteger;

import common.ManagerHolder;

public final class ServiceCleanupTask extends FragmentHolder {
    public final int kind;
    public final Object target;

    public ServiceCleanupTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        RemoteServiceManager manager;
        switch (kind) {
            case 0:
                // manager.service must be set; if it is null, asBinder throws
                // NullPointerException.
                manager = (RemoteServiceManager) ((ManagerHolder) target).manager;
                manager.logger.log("unlinkToDeath");
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                manager.service = null;
                manager.connected = false;
                break;
            default:
                manager = (RemoteServiceManager) target;
                synchronized (manager.lock) {
                    RemoteServiceManager current = (RemoteServiceManager) target;
                    AtomicInteger counter = current.connectionCount;
                    // unbind only when no other call still uses the connection
                    if(counter.get() <= 0 || ((RemoteServiceManager) target).connectionCount.decrementAndGet() <= 0) {
                        current = (RemoteServiceManager) target;
                        IInterface service = current.service;
                        // The unbind happens only when a service is connected, but reset runs in
                        // both cases.
                        if (service != null) {
                            current.logger.log("Unbind from service.");
                            current.context.unbindService(current.serviceConnection);
                            current.connected = false;
                            current.service = null;
                            current.serviceConnection = null;
                        }

                        ((RemoteServiceManager) target).reset();
                        break;
                    }

                    ((RemoteServiceManager) target).logger.log("Leaving the connection open for other ongoing calls.");
                }
        }
    }
}
