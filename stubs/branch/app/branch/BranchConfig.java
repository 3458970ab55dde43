// Stands in for the Branch SDK's logger settings as the app's renamed code names them (app.branch.BranchConfig);
// Branch is an outside product that no registry serves here. The stand-in logs through it (tag "BranchSDK").
package app.branch;

import android.util.Log;

public final class BranchConfig {
    public static LogLevel logLevel = LogLevel.INFO;
    public static boolean loggingEnabled;

    private BranchConfig() {
    }

    /** Logs the message when logging is enabled and the level is at or above logLevel. */
    public static void log(LogLevel level, String message) {
        if (!loggingEnabled || level.ordinal() > logLevel.ordinal()) {
            return;
        }
        switch (level) {
            case ERROR:
                Log.e("BranchSDK", message);
                break;
            case WARN:
                Log.w("BranchSDK", message);
                break;
            case INFO:
                Log.i("BranchSDK", message);
                break;
            case DEBUG:
                Log.d("BranchSDK", message);
                break;
            default:
                Log.v("BranchSDK", message);
                break;
        }
    }
}
