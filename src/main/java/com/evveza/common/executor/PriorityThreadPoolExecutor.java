package com.evveza.common.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread pool whose queue runs higher priorities first and, within one priority, in submit order.
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                      TimeUnit unit, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue<>(), threadFactory);
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command instanceof PriorityFutureTask ? command : new PriorityFutureTask<>(command, null));
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFutureTask<>(runnable, value);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new PriorityFutureTask<>(callable);
    }

    private static final class PriorityFutureTask<V> extends FutureTask<V> implements Comparable<PriorityFutureTask<?>> {
        private final Priority priority;
        private final long sequence = SEQUENCE.getAndIncrement();

        PriorityFutureTask(Runnable runnable, V value) {
            super(runnable, value);
            this.priority = runnable instanceof PriorityRunnable && ((PriorityRunnable) runnable).getPriority() != null
                    ? ((PriorityRunnable) runnable).getPriority() : Priority.MEDIUM;
        }

        PriorityFutureTask(Callable<V> callable) {
            super(callable);
            this.priority = Priority.MEDIUM;
        }

        @Override
        public int compareTo(PriorityFutureTask<?> other) {
            int diff = other.priority.ordinal() - priority.ordinal();
            return diff != 0 ? diff : Long.compare(sequence, other.sequence);
        }
    }
}
