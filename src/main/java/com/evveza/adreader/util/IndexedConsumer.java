/*
 * Callback that receives an element together with its int index.
 */
package com.evveza.adreader.util;

// 定义函数式接口
public interface IndexedConsumer<T> {
    void accept(T t, int index);
}
