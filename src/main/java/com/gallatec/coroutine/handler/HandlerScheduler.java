package com.gallatec.coroutine.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.CoroutineSupplier;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The default Scheduler: MAIN runs on the main looper; IO and BACKGROUND run on a shared thread
 * pool (setPoolSize threads, idle ones end after setTimeout ms). Delays are kept by a timer
 * thread that hands the task to its dispatcher when due.
 */
final class HandlerScheduler implements Scheduler {

    private static final String TAG = "CoroutineScheduler";

    private final Handler mainHandler = new NamedHandler(Looper.getMainLooper(), "main");
    private volatile Handler timerHandler;
    private final ThreadPoolExecutor pool;
    private final Set<DelayedTask> pendingTasks = ConcurrentHashMap.newKeySet();
    private volatile boolean enabled;

    HandlerScheduler() {
        AtomicInteger count = new AtomicInteger();
        int size = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);
        pool = new ThreadPoolExecutor(size, size, 30_000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                r -> {
                    Thread t = new Thread(r, "coroutine-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
        pool.allowCoreThreadTimeOut(true);
    }

    private Handler timer() {
        Handler h = timerHandler;
        if (h == null) {
            synchronized (this) {
                if (timerHandler == null) {
                    HandlerThread thread = new HandlerThread("coroutine-timer");
                    thread.setDaemon(true);
                    thread.start();
                    timerHandler = new NamedHandler(thread.getLooper(), "timer");
                }
                h = timerHandler;
            }
        }
        return h;
    }

    private void dispatch(Dispatcher dispatcher, Runnable r) {
        if (dispatcher == Dispatcher.MAIN) {
            mainHandler.post(r);
        } else {
            pool.execute(r);
        }
    }

    private Runnable guard(DelayedTask handle, Runnable runnable, boolean once) {
        return () -> {
            if (handle.isCancelled()) {
                return;
            }
            if (once) {
                pendingTasks.remove(handle);
            }
            try {
                runnable.run();
            } catch (RuntimeException e) {
                if (enabled) {
                    Log.e(TAG, "task failed", e);
                }
                throw e;
            }
        };
    }

    private DelayedTask track(DelayedTask handle) {
        pendingTasks.add(handle);
        handle.setOnCancel(() -> pendingTasks.remove(handle));
        return handle;
    }

    @Override
    public <T> CoroutineFlow<T> observe(CoroutineSupplier<T> supplier) {
        return new CoroutineFlow<>(supplier);
    }

    @Override
    public DelayedTask post(Dispatcher dispatcher, Runnable runnable) {
        DelayedTask handle = track(new DelayedTask());
        dispatch(dispatcher, guard(handle, runnable, true));
        return handle;
    }

    @Override
    public DelayedTask postDelayed(Dispatcher dispatcher, Runnable runnable, long delay) {
        if (delay <= 0) {
            return post(dispatcher, runnable);
        }
        DelayedTask handle = track(new DelayedTask());
        Runnable task = guard(handle, runnable, true);
        Runnable due = () -> {
            if (!handle.isCancelled()) {
                dispatch(dispatcher, task);
            }
        };
        Handler h = dispatcher == Dispatcher.MAIN ? mainHandler : timer();
        h.postDelayed(dispatcher == Dispatcher.MAIN ? task : due, delay);
        handle.setOnCancel(() -> {
            pendingTasks.remove(handle);
            h.removeCallbacks(dispatcher == Dispatcher.MAIN ? task : due);
        });
        return handle;
    }

    /**
     * Runs the task every delay ms (first run after delay) until the handle is cancelled.
     */
    @Override
    public DelayedTask scheduleDelayed(Dispatcher dispatcher, Runnable runnable, long delay) {
        DelayedTask handle = track(new DelayedTask());
        long period = Math.max(1L, delay);
        Handler h = dispatcher == Dispatcher.MAIN ? mainHandler : timer();
        Runnable[] tick = new Runnable[1];
        Runnable body = guard(handle, runnable, false);
        tick[0] = () -> {
            if (handle.isCancelled()) {
                return;
            }
            if (dispatcher == Dispatcher.MAIN) {
                body.run();
            } else {
                dispatch(dispatcher, body);
            }
            if (!handle.isCancelled()) {
                h.postDelayed(tick[0], period);
            }
        };
        h.postDelayed(tick[0], period);
        handle.setOnCancel(() -> {
            pendingTasks.remove(handle);
            h.removeCallbacks(tick[0]);
        });
        return handle;
    }

    @Override
    public DelayedTask postAll(Dispatcher dispatcher, Runnable... runnable) {
        DelayedTask all = track(new DelayedTask());
        AtomicInteger left = new AtomicInteger(1);
        if (runnable != null) {
            for (Runnable r : runnable) {
                if (r != null) {
                    left.incrementAndGet();
                    dispatch(dispatcher, guard(all, () -> {
                        r.run();
                        if (left.decrementAndGet() == 0) {
                            pendingTasks.remove(all);
                        }
                    }, false));
                }
            }
        }
        if (left.decrementAndGet() == 0) {
            pendingTasks.remove(all);
        }
        return all;
    }

    @Override
    public boolean isIdle() {
        for (DelayedTask t : pendingTasks) {
            if (!t.isCancelled()) {
                return false;
            }
        }
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    @Override
    public void setPoolSize(int poolSize) {
        if (poolSize <= 0) {
            return;
        }
        if (poolSize > pool.getMaximumPoolSize()) {
            pool.setMaximumPoolSize(poolSize);
            pool.setCorePoolSize(poolSize);
        } else {
            pool.setCorePoolSize(poolSize);
            pool.setMaximumPoolSize(poolSize);
        }
    }

    @Override
    public void setTimeout(long timeout) {
        if (timeout > 0) {
            pool.setKeepAliveTime(timeout, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Cancels every task not run yet.
     */
    @Override
    public void clear() {
        for (DelayedTask t : pendingTasks) {
            t.cancel();
        }
        pendingTasks.clear();
        pool.getQueue().clear();
    }

    @Override
    public void execute(Runnable command) {
        post(Dispatcher.IO, command);
    }
}
