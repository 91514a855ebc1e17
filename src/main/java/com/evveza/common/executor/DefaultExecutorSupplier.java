package com.evveza.common.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the app's shared background pool, which runs PriorityRunnables by priority.
 */
public class DefaultExecutorSupplier {

    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private static volatile DefaultExecutorSupplier instance;

    private final PriorityThreadPoolExecutor backgroundTasks;

    private DefaultExecutorSupplier() {
        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(() -> {
                    try {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    } catch (Throwable ignored) {
                    }
                    r.run();
                }, "yy-background-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
        int threads = Math.max(2, NUMBER_OF_CORES * 2);
        backgroundTasks = new PriorityThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS, factory);
        backgroundTasks.allowCoreThreadTimeOut(true);
    }

    public static DefaultExecutorSupplier getInstance() {
        if (instance == null) {
            synchronized (DefaultExecutorSupplier.class) {
                if (instance == null) {
                    instance = new DefaultExecutorSupplier();
                }
            }
        }
        return instance;
    }

    public PriorityThreadPoolExecutor forBackgroundTasks() {
        return backgroundTasks;
    }
}
