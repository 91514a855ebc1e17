package com.gallatec.coroutine.flow;

/**
 * A subscriber that sees every event of an event flow.
 */
public interface Observer<T> extends ValueConsumer<T> {

    void onEvent(T event);

    @Override
    default void accept(T result) {
        onEvent(result);
    }
}
