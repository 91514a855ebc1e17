package com.gallatec.multi;

import android.content.Context;

import app.db.binding.KeyValueStore;

/**
 * Holds the key-value store that every settings table reads and writes, and the application
 * context. The store is set once at start-up (MMKV-backed in the app).
 */
public final class MultiLanguageHelper {

    public static final MultiLanguageHelper instance = new MultiLanguageHelper();

    private static volatile Context appContext;

    private volatile KeyValueStore store;

    private MultiLanguageHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }

    public KeyValueStore getStore() {
        KeyValueStore s = store;
        if (s == null) {
            throw new IllegalStateException("MultiLanguageHelper.instance.setStore() has not been called");
        }
        return s;
    }

    public void setStore(KeyValueStore store) {
        this.store = store;
    }
}
