/*
 * Death recipient registered by LinkToDeathTask. When the service process dies, it logs the event,
 * fails the queued requests with a RemoteException naming the manager, empties the queue, and
 * resets the manager under its lock.
 */
package remote;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final RemoteServiceManager manager;

    public ServiceDeathRecipient(RemoteServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void binderDied() {
        FilesFragment filesFragment = this.manager.logger;
        filesFragment.log("reportBinderDeath");
        if (this.manager.serviceRef.get() != null) {
            throw new ClassCastException();
        }

        this.manager.logger.log("%s : Binder has died.", manager.name);
        ArrayList localPendingRequests = this.manager.pendingRequests;
        int i = 0;

        // fail every request that was still waiting for the service
        for(int size = localPendingRequests.size(); i < size; ++i) {
            FragmentHolder holder;
            String concatString;
            FragmentHolder holder2 = (FragmentHolder)localPendingRequests.get(i);
            concatString = String.valueOf(this.manager.name);
            holder = holder2;
            // Each holder receives a message of the form "<name> : Binder has died.".
            holder.fail(new RemoteException(concatString.concat(" : Binder has died.")));
        }
        this.manager.pendingRequests.clear();
        // reset runs under the same lock that ConnectTask and ServiceCleanupTask use.
        synchronized(this.manager.lock) {
            this.manager.reset();
        }
    }
}
