package app.core;

import com.a2t.a2tlib.tools.ArgumentCallback;

/**
 * Parks the callback that waits for the rating screen's result: the screen that starts the rating
 * activity sets it, and the host's onActivityResult hands it the typed comment (done) or reports
 * the cancel (error).
 */
public final class CallbackHolder {
    public static ArgumentCallback<String> callback;

    private CallbackHolder() {
    }
}
