package app.tasks;

import timber.log.Timber;

/**
 * Marks a step of the start-up progress on the thread that runs it (the splash screen runs it on
 * the UI thread once its start-up calls are made): logs that the step was reached.
 */
public final class ProgressRunnable implements Runnable {
    public final int step;

    public ProgressRunnable(int step) {
        this.step = step;
    }

    @Override
    public void run() {
        Timber.d("Start-up step %d reached", step);
    }
}
