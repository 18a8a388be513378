/*
 * Stand-in for the HMS task of an asynchronous call (com.huawei.hmf.tasks), which no registry
 * serves. The stand-in calls end at once: a task holds its outcome and hands itself to each
 * listener added. The one-letter names are the names under which the app calls the SDK:
 * b() whether it succeeded, e() its exception.
 */
package com.huawei.hmf.tasks;

public class Task<T> {
    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean b() {
        return exception == null;
    }

    public Exception e() {
        return exception;
    }
}
