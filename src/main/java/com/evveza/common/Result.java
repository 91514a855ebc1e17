package com.evveza.common;

/**
 * A one-shot callback carrying the outcome of an operation.
 */
public interface Result<T> {
    void callBack(T t);
}
