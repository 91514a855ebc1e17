package com.gallatec.coroutine.flow;

/**
 * Source of an event flow: each emit() is delivered to every subscriber of the flow made from it
 * (CoroutineFlows.create(observable)), error() to its error callback.
 */
public class Observable<T> {

    private volatile CoroutineFlow<T> flow;

    synchronized void bind(CoroutineFlow<T> flow) {
        this.flow = flow;
    }

    public CoroutineFlow<T> getFlow() {
        return flow;
    }

    public void emit(T event) {
        CoroutineFlow<T> f = flow;
        if (f != null) {
            f.emitEvent(event);
        }
    }

    public void onEvent(T event) {
        emit(event);
    }

    public void error(Throwable e) {
        CoroutineFlow<T> f = flow;
        if (f != null && !f.isCancel()) {
            f.onError(e);
        }
    }

    public void onError(Throwable e) {
        error(e);
    }
}
