package com.gallatec.coroutine.flow;

/**
 * Turns each value of a flow into a value of the mapped flow.
 */
public interface Mapper<T, F> {
    F map(T value);
}
