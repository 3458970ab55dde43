package app.core;

import timber.log.Timber;

/**
 * Work posted to the main thread without a target, chosen by kind: kind 1 follows a failed
 * request for the registration conditions (ConditionsCallback), which leaves the privacy step
 * without its texts; the failure is logged.
 */
public final class InitRunnable implements Runnable {
    public final int kind;

    public InitRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            Timber.w("Registration conditions could not be loaded");
        }
    }
}
