package com.pelrolor.ixdato.tools.logs;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Timber tree that sends warnings and errors to Crashlytics: the message goes to the crash log,
 * and a throwable is recorded as a non-fatal exception.
 */
public final class CrashlyticsTree extends Timber.Tree {
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(tag == null ? message : tag + ": " + message);
        if (t != null) {
            crashlytics.recordException(t);
        }
    }
}
