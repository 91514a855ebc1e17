package com.gallatec.coroutine.handler;

/**
 * Handle of a posted (possibly delayed or repeating) task; cancel() stops it if it has not run
 * yet, and stops further repeats.
 */
public class DelayedTask {

    private volatile boolean cancelled;
    private volatile Runnable onCancel;

    public DelayedTask() {
    }

    void setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        Runnable r = onCancel;
        if (r != null) {
            r.run();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
