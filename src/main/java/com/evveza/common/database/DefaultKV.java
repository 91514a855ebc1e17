package com.evveza.common.database;

import android.content.Context;

import app.session.KVStore;

/**
 * The app's default key-value store: one MMKV table read and written through KVStore, so values
 * keep their type (int, long, boolean, float, String, or JSON for other objects) and a missing
 * key gives the caller's default.
 */
public class DefaultKV {

    static final String TABLE = "default_kv";

    private static volatile DefaultKV instance;

    private DefaultKV() {
    }

    public static DefaultKV getInstance(Context context) {
        if (instance == null) {
            synchronized (DefaultKV.class) {
                if (instance == null) {
                    instance = new DefaultKV();
                }
            }
        }
        return instance;
    }

    /**
     * The stored value of the default's type, or the default when the key is absent. The default
     * must not be null.
     */
    public <T> T getValue(String key, T defValue) {
        return KVStore.INSTANCE.get(TABLE, key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public void putValue(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        KVStore.INSTANCE.put(TABLE, key, value);
    }

    public boolean contains(String key) {
        return KVStore.INSTANCE.contains(TABLE, key);
    }

    public void remove(String key) {
        KVStore.INSTANCE.remove(TABLE, key);
    }
}
