package app.input.compat;

import app.callbacks.CallbackDispatcher;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.sqlite.CompatWrapper;

/**
 * Wraps an InputConnection so the listener sees committed rich content before the wrapped
 * connection does.
 */
public final class ContentInputConnection extends InputConnectionWrapper {

    public final CallbackDispatcher listener;

    public ContentInputConnection(InputConnection ic, CallbackDispatcher listener) {
        // Non-mutable wrapper: the target given here cannot be replaced later.
        super(ic, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(final InputContentInfo t, final int n, final Bundle bundle) {
        final CompatWrapper wrapper;
        // InputContentInfo exists only from API 25; below that, or for null, the listener gets a
        // null wrapper.
        if (t != null && Build.VERSION.SDK_INT >= 25) {
            wrapper = new CompatWrapper(new InputContentInfoWrapper(t), 25);
        } else {
            wrapper = null;
        }
        final boolean commitContent = this.listener.commitContent(wrapper, n, bundle);
        // The listener consumed the content; otherwise the wrapped connection handles it.
        if (commitContent) {
            return true;
        }
        return super.commitContent(t, n, bundle);
    }
}
