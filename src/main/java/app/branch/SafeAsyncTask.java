/*
 * Starts the task on the shared thread pool and falls back to plain execute() if that throws.
 */
package app.branch;

import android.os.AsyncTask;

public abstract class SafeAsyncTask extends AsyncTask {
    public final void executeSafely(Object... params) {
        try {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } catch (Exception e) {
            Logger.log("Caught Exception in AsyncTask: " + e.getMessage());
            // The error is logged before the retry, which uses the default serial executor.
            execute(params);
        }
    }
}
