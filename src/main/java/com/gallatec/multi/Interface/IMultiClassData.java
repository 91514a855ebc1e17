package com.gallatec.multi.Interface;

/**
 * A stored settings class that can take over all values of a plain instance.
 */
public interface IMultiClassData<T> {
    void saveByObj(T entity);
}
