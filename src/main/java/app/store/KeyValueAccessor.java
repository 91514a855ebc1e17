/*
 * A generic get/set contract for key-value storage, with the types chosen by the implementer.
 */
package app.store;

/**
 * 存储读写方法接口
 **/
public interface KeyValueAccessor<K, V> {

    V get(K key);

    void set(K key, V value);
}
