/*
 * get and put address a table and a key, while remove takes only a key.
 */
package app.db.binding;

/**
 * 说明:key-value操作
 */

public interface KeyValueStore {
    <T> T get(String tableName, String key, T defValue);

    void remove(String key);

    <T> void put(String tableName, String key, T value);
}
