// Stands in for Cloud Storage for Firebase's UploadTask (com.google.firebase.storage), which no registry serves
// here: the Task of one upload of the StorageReference stand-in, finished when the bytes are stored.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Only forwards to the wrapped Task. The library's UploadTask extends StorageTask and so has
 * pause, resume, cancel and progress listeners, none of which exist here.
 */
public final class UploadTask extends Task<UploadTask.TaskSnapshot> {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    /** The state of a finished upload. */
    public static final class TaskSnapshot {
        /**
         * Carries nothing, whereas the library's TaskSnapshot reports the bytes transferred, the
         * total byte count and the stored metadata.
         */
        TaskSnapshot() {
        }
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public TaskSnapshot getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    /**
     * These listener methods return the wrapped Task, not this object as the library's do, so a
     * chained listener call no longer has the UploadTask type.
     */
    @Override
    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        return task.addOnSuccessListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        return task.addOnSuccessListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        return task.addOnSuccessListener(activity, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener listener) {
        return task.addOnFailureListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return task.addOnFailureListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return task.addOnFailureListener(activity, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        return task.addOnCompleteListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnCompleteListener(Executor executor, OnCompleteListener<TaskSnapshot> listener) {
        return task.addOnCompleteListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnCompleteListener(Activity activity, OnCompleteListener<TaskSnapshot> listener) {
        return task.addOnCompleteListener(activity, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnCanceledListener(OnCanceledListener listener) {
        return task.addOnCanceledListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return task.addOnCanceledListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        return task.addOnCanceledListener(activity, listener);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TaskSnapshot, TContinuationResult> continuation) {
        return task.continueWith(continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TaskSnapshot, TContinuationResult> continuation) {
        return task.continueWith(executor, continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Continuation<TaskSnapshot, Task<TContinuationResult>> continuation) {
        return task.continueWithTask(continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TaskSnapshot, Task<TContinuationResult>> continuation) {
        return task.continueWithTask(executor, continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(SuccessContinuation<TaskSnapshot, TContinuationResult> continuation) {
        return task.onSuccessTask(continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TaskSnapshot, TContinuationResult> continuation) {
        return task.onSuccessTask(executor, continuation);
    }
}
