package com.gallatec.coroutine.flow;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.DelayedTask;
import com.gallatec.coroutine.handler.Scheduler;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * A value (or event) stream with its callbacks. Built from a CoroutineSupplier, execute() runs the
 * supplier on the task dispatcher (thread(), default IO) and hands its result to every subscriber;
 * with interval()/executeTime() it runs again every period until cancel(). Built from an
 * Observable, every emit() is handed to the subscribers, in order, on the task dispatcher. A
 * subscriber runs on its own dispatcher, else on the flow's result dispatcher, else on the task
 * thread. An exception of the supplier or an Observable error goes to the error callback. After
 * cancel() nothing more is delivered.
 */
public class CoroutineFlow<T> {

    protected volatile Dispatcher dispatcher;
    protected volatile CoroutineFlow<?> preObservable;
    protected volatile CoroutineSupplier<T> task;
    protected LinkedBlockingDeque<Throwable> troubles;

    private volatile Dispatcher taskDispatch;
    private volatile ErrorCallback<Throwable> error;
    private volatile Dispatcher errorDispatcher;
    private volatile boolean cancel;
    private volatile long interval;
    private volatile DelayedTask pending;
    private final List<Subscriber<T>> subscribers = new CopyOnWriteArrayList<>();

    private final ArrayDeque<T> events = new ArrayDeque<>();
    private boolean draining;

    private static final class Subscriber<T> {
        final Dispatcher dispatcher;
        final ValueConsumer<T> consumer;

        Subscriber(Dispatcher dispatcher, ValueConsumer<T> consumer) {
            this.dispatcher = dispatcher;
            this.consumer = consumer;
        }
    }

    protected CoroutineFlow() {
    }

    public CoroutineFlow(CoroutineSupplier<T> supplier) {
        this.task = supplier;
        if (supplier != null) {
            supplier.setObservable(this);
        }
    }

    public CoroutineFlow(Observable<T> observable) {
        observable.bind(this);
    }

    public CoroutineFlow<T> subscribe(ValueConsumer<T> consumer) {
        if (consumer != null) {
            subscribers.add(new Subscriber<>(null, consumer));
        }
        return this;
    }

    public CoroutineFlow<T> subscribe(Dispatcher dispatcher, ValueConsumer<T> consumer) {
        if (consumer != null) {
            subscribers.add(new Subscriber<>(dispatcher, consumer));
        }
        return this;
    }

    public CoroutineFlow<T> error(ErrorCallback<Throwable> callback) {
        this.error = callback;
        return this;
    }

    public CoroutineFlow<T> error(Dispatcher dispatcher, ErrorCallback<Throwable> callback) {
        this.errorDispatcher = dispatcher;
        this.error = callback;
        return this;
    }

    /**
     * The dispatcher the task (and the delivery of emitted events) runs on.
     */
    public CoroutineFlow<T> thread(Dispatcher dispatcher) {
        this.taskDispatch = dispatcher;
        return this;
    }

    /**
     * Runs the task again every period ms until cancel().
     */
    public CoroutineFlow<T> interval(long period) {
        this.interval = period;
        return this;
    }

    public ErrorCallback<Throwable> getError() {
        return error;
    }

    public Dispatcher getErrorDispatcher() {
        return errorDispatcher;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public Dispatcher getTaskDispatch() {
        return taskDispatch;
    }

    protected synchronized CoroutineSupplier<?> getTask() {
        CoroutineFlow<?> pre = preObservable;
        if (pre != null) {
            return pre.getTask();
        }
        return task;
    }

    public synchronized CoroutineFlow<T> execute() {
        if (cancel) {
            return this;
        }
        CoroutineFlow<?> pre = preObservable;
        if (pre != null) {
            if (taskDispatch != null) {
                pre.thread(taskDispatch);
            }
            if (interval > 0) {
                pre.interval(interval);
            }
            pre.execute();
            return this;
        }
        schedule(0);
        return this;
    }

    public CoroutineFlow<T> execute(Dispatcher dispatcher) {
        thread(dispatcher);
        return execute();
    }

    /**
     * Runs the task once after delay ms.
     */
    public synchronized CoroutineFlow<T> executeDelay(Dispatcher dispatcher, long delay) {
        thread(dispatcher);
        if (!cancel) {
            schedule(delay);
        }
        return this;
    }

    /**
     * Runs the task every period ms (the first time after one period) until cancel().
     */
    public synchronized CoroutineFlow<T> executeTime(Dispatcher dispatcher, long period) {
        thread(dispatcher);
        interval(period);
        if (!cancel) {
            schedule(period);
        }
        return this;
    }

    private void schedule(long delay) {
        CoroutineSupplier<?> supplier = getTask();
        if (supplier == null) {
            return;
        }
        Dispatcher d = taskDispatch != null ? taskDispatch : Dispatcher.IO;
        Runnable run = () -> {
            if (cancel) {
                return;
            }
            supplier.run();
            long period = interval;
            if (period > 0 && !cancel) {
                synchronized (CoroutineFlow.this) {
                    if (!cancel) {
                        schedule(period);
                    }
                }
            }
        };
        pending = delay > 0 ? Scheduler.DEFAULT.postDelayed(d, run, delay) : Scheduler.DEFAULT.post(d, run);
    }

    /**
     * Hands a value to every subscriber.
     */
    protected void onSubscribe(T t) {
        if (cancel) {
            return;
        }
        for (Subscriber<T> s : subscribers) {
            Dispatcher d = s.dispatcher != null ? s.dispatcher : dispatcher;
            if (d == null) {
                deliver(s.consumer, t);
            } else {
                Scheduler.DEFAULT.post(d, () -> deliver(s.consumer, t));
            }
        }
    }

    private void deliver(ValueConsumer<T> consumer, T t) {
        if (cancel) {
            return;
        }
        try {
            consumer.accept(t);
        } catch (Throwable e) {
            onError(e);
        }
    }

    protected void onError(Throwable e) {
        if (cancel) {
            return;
        }
        if (troubles != null) {
            troubles.offer(e);
        }
        ErrorCallback<Throwable> callback = error;
        if (callback == null) {
            e.printStackTrace();
            return;
        }
        Dispatcher d = errorDispatcher != null ? errorDispatcher : dispatcher;
        if (d == null) {
            callback.onError(e);
        } else {
            Scheduler.DEFAULT.post(d, () -> {
                if (!cancel) {
                    callback.onError(e);
                }
            });
        }
    }

    /**
     * Delivers an Observable's event, keeping the order of emits.
     */
    void emitEvent(T event) {
        if (cancel) {
            return;
        }
        Dispatcher d = taskDispatch;
        if (d == null) {
            onSubscribe(event);
            return;
        }
        synchronized (events) {
            events.add(event);
            if (draining) {
                return;
            }
            draining = true;
        }
        Scheduler.DEFAULT.post(d, this::drainEvents);
    }

    private void drainEvents() {
        while (true) {
            T next;
            synchronized (events) {
                if (events.isEmpty()) {
                    draining = false;
                    return;
                }
                next = events.poll();
            }
            onSubscribe(next);
        }
    }

    public synchronized <F> CoroutineFlow<F> map(Mapper<T, F> mapper) {
        CoroutineFlow<F> mapped = new CoroutineFlow<>();
        mapped.preObservable = this;
        mapped.taskDispatch = taskDispatch;
        subscribe(value -> mapped.onSubscribe(mapper.map(value)));
        error(mapped::onError);
        return mapped;
    }

    public synchronized void cancel() {
        cancel = true;
        DelayedTask p = pending;
        if (p != null) {
            p.cancel();
        }
        CoroutineFlow<?> pre = preObservable;
        if (pre != null) {
            pre.cancel();
        }
    }

    public boolean isCancel() {
        return cancel;
    }
}
