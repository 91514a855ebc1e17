package com.gallatec.multi;

import java.util.HashMap;
import java.util.Map;

/**
 * A map bound to one key of one settings table: every change writes the whole map back to the
 * store.
 */
public class MultiHashMap<V> extends HashMap<String, V> {

    private final transient String table;
    private final transient String key;

    public MultiHashMap(String table, String key) {
        this.table = table;
        this.key = key;
    }

    private void save() {
        if (table != null && key != null) {
            MultiLanguageHelper.instance.getStore().put(table, key, new HashMap<>(this));
        }
    }

    @Override
    public V put(String k, V value) {
        V old = super.put(k, value);
        save();
        return old;
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> m) {
        super.putAll(m);
        save();
    }

    @Override
    public V remove(Object k) {
        V old = super.remove(k);
        save();
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        save();
    }
}
