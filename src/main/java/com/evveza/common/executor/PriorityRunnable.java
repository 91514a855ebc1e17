package com.evveza.common.executor;

/**
 * A task that carries its queue priority.
 */
public class PriorityRunnable implements Runnable {

    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
    }

    public Priority getPriority() {
        return priority;
    }
}
