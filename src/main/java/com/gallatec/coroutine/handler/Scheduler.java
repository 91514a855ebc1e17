/*
 * Contract of the scheduler behind CoroutineFlows: it runs tasks as an Executor, turns suppliers
 * into flows, posts immediate, delayed or batched tasks to a Dispatcher with a DelayedTask handle,
 * and holds pool size, timeout and enabled settings.
 */
package com.gallatec.coroutine.handler;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.CoroutineSupplier;

import java.util.concurrent.Executor;

public interface Scheduler extends Executor {

    Scheduler DEFAULT = new HandlerScheduler();

    <T> CoroutineFlow<T> observe(CoroutineSupplier<T> supplier);

    DelayedTask post(Dispatcher dispatcher, Runnable runnable);

    DelayedTask postDelayed(Dispatcher dispatcher, Runnable runnable, long delay);

    DelayedTask scheduleDelayed(Dispatcher dispatcher, Runnable runnable, long delay);

    DelayedTask postAll(Dispatcher dispatcher, Runnable... runnable);

    boolean isIdle();

    void setPoolSize(int poolSize);

    void setTimeout(long timeout);

    void setEnabled(boolean enabled);

    void clear();

}
