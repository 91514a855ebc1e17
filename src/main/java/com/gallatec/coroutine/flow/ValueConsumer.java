package com.gallatec.coroutine.flow;

/**
 * 接收单个值的回调
 * @param <T>类型
 */
public interface ValueConsumer<T> {
    /**
     * Receives one value per call and returns nothing to the caller.
     */
    void accept(T result);
}
