package com.gallatec.coroutine.flow;

/**
 * Receives the error that ended a flow.
 */
public interface ErrorCallback<E extends Throwable> {
    void onError(E e);
}
