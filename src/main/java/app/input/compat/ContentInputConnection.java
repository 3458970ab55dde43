/*
 * Wraps an InputConnection so that committed rich content reaches an OnCommitContentListener
 * first, and the wrapped connection receives only what the listener declines.
 */
package app.input.compat;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentInputConnection extends InputConnectionWrapper {

    public final InputConnectionCompat.OnCommitContentListener listener;

    public ContentInputConnection(InputConnection ic, InputConnectionCompat.OnCommitContentListener listener) {
        // Passing false makes the wrapper immutable, so setTarget cannot later replace the wrapped
        // connection.
        super(ic, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(final InputContentInfo t, final int n, final Bundle bundle) {
        final InputContentInfoCompat wrapper;
        // InputContentInfoCompat.wrap needs API 25, so on older devices, or when t is null, the
        // listener receives null.
        if (t != null && Build.VERSION.SDK_INT >= 25) {
            wrapper = InputContentInfoCompat.wrap(t);
        } else {
            wrapper = null;
        }
        final boolean commitContent = this.listener.onCommitContent(wrapper, n, bundle);
        // A true result ends handling here, and false falls through to the wrapped connection's
        // own commitContent.
        if (commitContent) {
            return true;
        }
        return super.commitContent(t, n, bundle);
    }
}
