// Stand-in for a finished Google Play services task: each listener is called on the main looper
// with the outcome given at construction.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    public boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /** A failed task hands its failure on; a successful one gives the continuation's task. */
    public <R> Task<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        if (!successful) {
            return new Task<>(false);
        }
        try {
            return continuation.then(null);
        } catch (Exception e) {
            return new Task<>(false);
        }
    }

    public boolean isSuccessful() {
        return successful;
    }
}
