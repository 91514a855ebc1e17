package com.evveza.common.database;

import com.tencent.mmkv.MMKV;

/**
 * Typed reads and writes on named MMKV tables (one multi-process table per id). A missing key
 * reads as the given default.
 */
public class YYKv {

    private static MMKV kv(String id) {
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getStringValueWithID(String id, String key, String defValue) {
        return kv(id).getString(key, defValue);
    }

    public static void putStringValueWithID(String id, String key, String value) {
        kv(id).encode(key, value);
    }

    public static String decodeStringValueWithID(String id, String key, String defValue) {
        return getStringValueWithID(id, key, defValue);
    }

    public static void encodeStringValueWithID(String id, String key, String value) {
        putStringValueWithID(id, key, value);
    }

    public static int getIntValueWithID(String id, String key, int defValue) {
        return kv(id).getInt(key, defValue);
    }

    public static void putIntValueWithID(String id, String key, int value) {
        kv(id).encode(key, value);
    }

    public static long getLongValueWithID(String id, String key, long defValue) {
        return kv(id).getLong(key, defValue);
    }

    public static void putLongValueWithID(String id, String key, long value) {
        kv(id).encode(key, value);
    }

    public static boolean getBoolValueWithID(String id, String key, boolean defValue) {
        return kv(id).getBoolean(key, defValue);
    }

    public static void putBoolValueWithID(String id, String key, boolean value) {
        kv(id).encode(key, value);
    }

    public static float getFloatValueWithID(String id, String key, float defValue) {
        return kv(id).getFloat(key, defValue);
    }

    public static void putFloatValueWithID(String id, String key, float value) {
        kv(id).encode(key, value);
    }
}
