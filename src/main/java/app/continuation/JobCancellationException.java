/*
 * CancellationException that records the Job it concerns; the job field is transient, so
 * serialization leaves it out.
 */
package app.continuation;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class JobCancellationException extends CancellationException {
    public final transient Job job;

    public JobCancellationException(String str, Job job) {
        super(str);
        this.job = job;
    }
}
