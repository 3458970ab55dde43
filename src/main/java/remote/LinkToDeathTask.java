/*
 * Runs when a service binder arrives. It turns the binder into the manager's service interface,
 * registers the manager's death recipient, and then runs and clears the queued requests.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

import common.ManagerHolder;

public final class LinkToDeathTask extends FragmentHolder {
    public final ManagerHolder holder;
    public final IBinder binder;

    public LinkToDeathTask(ManagerHolder holder, IBinder binder) {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        RemoteServiceManager manager = (RemoteServiceManager)this.holder.manager;
        manager.service = (IInterface)manager.interfaceFactory.asInterface(binder);
        FilesFragment filesFragment = manager.logger;
        filesFragment.log("linkToDeath");

        try {
            // If linking fails, the error is only logged and the queued requests still run.
            manager.service.asBinder().linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException remoteException) {
            filesFragment.logError(remoteException, "linkToDeath failed");
        }

        manager.connected = false;
        ArrayList pendingRequests = manager.pendingRequests;
        int i = 0;

        // The size is read once, so only requests queued before the loop runs are executed, in
        // insertion order; clear below then empties the list.
        for(int size = pendingRequests.size(); i < size; ++i) {
            Runnable runnable = (Runnable)pendingRequests.get(i);
            runnable.run();
        }

        manager.pendingRequests.clear();
    }
}
