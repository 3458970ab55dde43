/*
 * Queued task that registers a caller's completion source with RemoteServiceManager, counts one
 * more user of the connection, and then enqueues the wrapped holder.
 */
package remote;

import com.google.android.gms.tasks.TaskCompletionSource;

import taskcallbacks.TaskCompleteListener;

public final class ConnectTask extends FragmentHolder {
    public final TaskCompletionSource taskSource;

    public final RemoteServiceManager manager;
    public final FragmentHolder holder;

    public ConnectTask(RemoteServiceManager manager, TaskCompletionSource completionSource, TaskCompletionSource taskSource, FragmentHolder holder) {
        super(completionSource);
        this.manager = manager;
        this.taskSource = taskSource;
        this.holder = holder;
    }

    @Override
    public final void execute() {
        // Takes the manager lock, which ServiceCleanupTask also takes when it decrements, so
        // registering, counting and enqueueing never interleave with an unbind.
        synchronized(this.manager.lock) {
            RemoteServiceManager manager = this.manager;
            TaskCompletionSource taskSource = this.taskSource;
            manager.pendingTaskSources.add(taskSource);
            taskSource.getTask().addOnCompleteListener(new TaskCompleteListener(11, manager, taskSource));

            // getAndIncrement returns the old count. The first caller moves it from 0 to 1 with no
            // log, and a second moves it from 1 to 2 and logs. In both cases the holder is then
            // enqueued.
            if (this.manager.connectionCount.getAndIncrement() > 0) {
                this.manager.logger.log("Already connected to the service.");
            }

            RemoteServiceManager.enqueue(this.manager, this.holder);
        }
    }
}
