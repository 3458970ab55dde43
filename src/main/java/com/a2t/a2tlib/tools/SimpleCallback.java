package com.a2t.a2tlib.tools;

import timber.log.Timber;

/**
 * Simple callback used a lot as params in methods as you can have asynchronous
 * operations with it
 */
public abstract class SimpleCallback {
    private static final String TAG = "SmpCb";

    public abstract void done();

    /**
     * By default this logs only when both message and throwable are non-null. Override it to react
     * to errors.
     */
    public void error(String message, Throwable throwable) {
        if (message != null && throwable != null)
            Timber.tag(TAG).e(throwable, message);
    }
}
