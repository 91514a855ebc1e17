/*
 * Adapts the KeyValueStore interface to the KVStore singleton by plain delegation; remove(table)
 * clears the whole table through clearTable.
 */
package app.session;

import app.db.binding.KeyValueStore;

public class KVStoreAdapter implements KeyValueStore {

    @Override
    public <V> V get(String table, String key, V value) {
        return KVStore.INSTANCE.get(table, key, value);
    }

    @Override
    public void remove(String table) {
        KVStore.INSTANCE.clearTable(table);
    }

    @Override
    public <V> void put(String table, String key, V value) {
        KVStore.INSTANCE.put(table, key, value);
    }
}
