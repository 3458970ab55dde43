/*
 * Callbacks for the start and end of a load.
 */
package app.mealdetail;

public interface LoadStateListener {
    void onLoadFinished();

    void onLoadStarted();
}
