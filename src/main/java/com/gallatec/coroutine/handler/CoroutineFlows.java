/*
 * Static entry points that forward calls to the shared Scheduler.DEFAULT instance, except
 * create(Observable), which wraps the observable in a new CoroutineFlow without the scheduler.
 * Many methods are plain aliases: observe, create(CoroutineSupplier), from and flow all call
 * observe; execute matches post; delay, executeDelay, executeDelayed and runDelayed all call
 * postDelayed; schedule calls scheduleDelayed. Pool size, timeout and the enabled flag all change
 * the one default scheduler that later posts use.
 */
package com.gallatec.coroutine.handler;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.flow.Observable;

/**
 * Holds no state of its own, so each setting made here is global across every caller of this
 * class.
 */
public final class CoroutineFlows {
    static {
        //确保默认调度器已初始化
        Scheduler scheduler = Scheduler.DEFAULT;
    }

    //所有协程 任务 后台线程池 大小
    public static void setPoolSize(int poolSize) {
        Scheduler.DEFAULT.setPoolSize(poolSize);
    }

    public static void setTimeout(long timeout) {
        Scheduler.DEFAULT.setTimeout(timeout);
    }

    /**
     * The debug argument is passed unchanged as the scheduler's enabled flag.
     */
    public static void setEnabled(boolean debug) {
        Scheduler.DEFAULT.setEnabled(debug);
    }

    public static void clearAll() {
        Scheduler.DEFAULT.clear();
    }

    public static <T> CoroutineFlow<T> observe(final CoroutineSupplier<T> supplier) {
        return Scheduler.DEFAULT.observe(supplier);
    }

    public static DelayedTask post(final Dispatcher dispatcher, Runnable runnable) {
        return Scheduler.DEFAULT.post(dispatcher, runnable);
    }

    public static DelayedTask postDelayed(final Dispatcher dispatcher, Runnable runnable, long delay) {
        return Scheduler.DEFAULT.postDelayed(dispatcher, runnable, delay);
    }

    public static DelayedTask postAll(final Dispatcher dispatcher, Runnable... runnable) {
        return Scheduler.DEFAULT.postAll(dispatcher, runnable);
    }

    public static DelayedTask scheduleDelayed(final Dispatcher dispatcher, Runnable runnable, long delay) {
        return Scheduler.DEFAULT.scheduleDelayed(dispatcher, runnable, delay);
    }

    public static boolean isIdle() {
        return Scheduler.DEFAULT.isIdle();
    }

    public static <T> CoroutineFlow<T> create(final CoroutineSupplier<T> supplier) {
        // Same call as observe; these supplier overloads differ only in name.
        return Scheduler.DEFAULT.observe(supplier);
    }

    public static <T> CoroutineFlow<T> from(final CoroutineSupplier<T> supplier) {
        return Scheduler.DEFAULT.observe(supplier);
    }

    public static <T> CoroutineFlow<T> flow(final CoroutineSupplier<T> supplier) {
        return Scheduler.DEFAULT.observe(supplier);
    }

    /**
     * An event flow: every emit of the observable goes to the flow's subscribers.
     */
    public static <T> CoroutineFlow<T> create(final Observable<T> observable) {
        // Unlike the supplier overloads, this one does not go through Scheduler.DEFAULT.
        return new CoroutineFlow<>(observable);
    }

    public static DelayedTask execute(final Dispatcher dispatcher, Runnable runnable) {
        return Scheduler.DEFAULT.post(dispatcher, runnable);
    }

    public static DelayedTask delay(final Dispatcher dispatcher, Runnable runnable, long delay) {
        return Scheduler.DEFAULT.postDelayed(dispatcher, runnable, delay);
    }

    public static DelayedTask executeDelay(final Dispatcher dispatcher, Runnable runnable, long delay) {
        return Scheduler.DEFAULT.postDelayed(dispatcher, runnable, delay);
    }

    public static DelayedTask executeDelayed(final Dispatcher dispatcher, Runnable runnable, long delay) {
        return Scheduler.DEFAULT.postDelayed(dispatcher, runnable, delay);
    }

    public static DelayedTask runDelayed(final Dispatcher dispatcher, Runnable runnable, long delay) {
        return Scheduler.DEFAULT.postDelayed(dispatcher, runnable, delay);
    }

    /**
     * Runs the task every period ms until the returned handle is cancelled.
     */
    public static DelayedTask schedule(final Dispatcher dispatcher, Runnable runnable, long period) {
        // The period is passed as scheduleDelayed's delay argument.
        return Scheduler.DEFAULT.scheduleDelayed(dispatcher, runnable, period);
    }
}
