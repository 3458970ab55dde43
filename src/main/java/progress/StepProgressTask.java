package progress;

import kr.co.prnd.StepProgressBar;

/**
 * Holds a bar and two ints so that a(first, second) can be called later on whichever thread runs
 * this Runnable.
 */
public final class StepProgressTask implements Runnable {
    public final StepProgressBar progressBar;
    public final int first;
    public final int second;

    // The first bar argument is not used; the task works on the second one.
    public StepProgressTask(StepProgressBar stepProgressBar, StepProgressBar stepProgressBar2, int i, int i2) {
        this.progressBar = stepProgressBar2;
        this.first = i;
        this.second = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = StepProgressBar.o;
        this.progressBar.a(this.first, this.second);
    }
}
