/*
 * A Task whose run calls submit and passes the result to the attached flow's onSubscribe, or
 * passes anything submit throws to onError; setObservable must be called first, since a missing or
 * cancelled flow makes run do nothing.
 */
package com.gallatec.coroutine.flow;

import task.Task;
import task.TaskPriority;

/**
 * the body of a coroutine observable to submit the desired data .
 */
public abstract class CoroutineSupplier<T> extends Task {

    protected volatile CoroutineFlow<T> observable;
    private volatile StackTraceElement[] stackTraceExtra;

    public CoroutineSupplier(TaskPriority t) {
        super(t);
    }
    public CoroutineSupplier() {
        super(TaskPriority.DEFAULT);
    }

    public synchronized CoroutineFlow<T> getObservable() {
        return observable;
    }

    public StackTraceElement[] getStackTraceExtra() {
        return stackTraceExtra;
    }

    /**
     * override to submit data
     * @return object value to submit
     */
    public abstract T submit();

    @Override
    public void run() {
        // Reads the volatile field once, so a concurrent setObservable cannot switch flows midway
        // through this run.
        CoroutineFlow<T> observable = this.observable;
        if (observable == null || observable.isCancel()) return;

        try {
            observable.onSubscribe(submit());
        }catch (Throwable e){
            // Errors thrown by onSubscribe are caught here as well and also go to onError.
            observable.onError(e);
        }
    }

    public synchronized void setObservable(CoroutineFlow<T> observable) {
        this.observable = observable;
    }

    public synchronized void setStackTraceExtra(StackTraceElement[] stackTraceExtra) {
        this.stackTraceExtra = stackTraceExtra;
    }
}
