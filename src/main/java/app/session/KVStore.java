/*
 * Shared key-value store over MMKV. Each table name opens one multi-process MMKV instance, which
 * is then cached. Boxed primitives and strings are stored natively, while maps, lists, sets and
 * other objects are stored as JSON text via Util.Gson. get picks its decoder from the runtime type
 * of its default, so a value must be read with a default of the type it was stored as. With an
 * empty key or table, get returns the default, contains returns false, and put and remove do
 * nothing.
 */
package app.session;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.evveza.common.util.Util;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KVStore {

    public static final KVStore INSTANCE = new KVStore();
    private final ConcurrentHashMap<String, MMKV> mmkvStore = new ConcurrentHashMap<>();

    private KVStore() {

    }

    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    private <K, V> Map<K, V> loadMap(String table, String key, Map<K, V> defValue) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(table)) {
            return defValue;
        }

        // Element types come from defValue's generic superclass, so they are known only when
        // defValue is an anonymous subclass such as new HashMap<String, Integer>() {}; a plain
        // HashMap yields only type variables. A missing key is read with an empty default, and a
        // null parse falls back to defValue.
        Map<K, V> maybeMap = Util.Gson.fromJson(getMmkv(table).getString(key, ""), defValue.getClass().getGenericSuperclass());
        if (maybeMap != null) {
            return maybeMap;
        } else {
            return defValue;
        }
    }

    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    private <K> List<K> loadList(String table, String key, List<K> defValue) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(table)) {
            return defValue;
        }

        // Same type recovery as loadMap: pass something like new ArrayList<String>() {} to keep
        // the element type.
        List<K> maybeList = Util.Gson.fromJson(getMmkv(table).getString(key, ""), defValue.getClass().getGenericSuperclass());
        if (maybeList != null) {
            return maybeList;
        } else {
            return defValue;
        }
    }

    /**
     * Opens a table on first use and caches it by name; later calls reuse the cached instance.
     */
    private MMKV getMmkv(String table) {
        MMKV mmkv = mmkvStore.get(table);
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(table, MMKV.MULTI_PROCESS_MODE);
            mmkvStore.put(table, mmkv);
        }
        return mmkv;
    }

    private <K> Set<K> loadSet(String table, String key, Set<K> defValue) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(table)) {
            return defValue;
        }

        Set<K> maybeSet = Util.Gson.fromJson(getMmkv(table).getString(key, ""), defValue.getClass().getGenericSuperclass());
        if (maybeSet != null) {
            return maybeSet;
        } else {
            return defValue;
        }
    }

    public void clearTable(String table) {
        getMmkv(table).clear();
    }

    /**
     * defValue must be non-null once key and table are non-empty, because its class chooses the
     * branch, and a null default would reach defValue.getClass().
     */
    public <V> V get(String table, String key, V defValue) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(table)) {
            return defValue;
        }

        @SuppressWarnings({"squid:S3740", "unchecked"}) V result = null;
        MMKV mmkv = getMmkv(table);

        if (defValue instanceof Integer) {
            result = (V) Integer.valueOf(mmkv.getInt(key, (Integer) defValue));
        } else if (defValue instanceof String) {
            result = (V) mmkv.getString(key, (String) defValue);
        } else if (defValue instanceof Float) {
            result = (V) Float.valueOf(mmkv.getFloat(key, (Float) defValue));
        } else if (defValue instanceof Long) {
            result = (V) Long.valueOf(mmkv.getLong(key, (Long) defValue));
        } else if (defValue instanceof Boolean) {
            result = (V) Boolean.valueOf(mmkv.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Map) {
            result = (V) loadMap(table, key, (Map<?, ?>) defValue);
        } else if (defValue instanceof List) {
            result = (V) loadList(table, key, (List<?>) defValue);
        } else if (defValue instanceof Set) {
            result = (V) loadSet(table, key, (Set<?>) defValue);
        } else if (defValue instanceof Double) {
            result = (V) Double.valueOf(mmkv.decodeDouble(key, (Double) defValue));
        } else {
            // Any other type is parsed from stored JSON as defValue's exact class, such as an
            // object that put wrote as JSON.
            result = (V) Util.Gson.fromJson(getMmkv(table).getString(key, ""), defValue.getClass());
        }

        // A null read, such as a failed parse, falls back to the default.
        return result == null ? defValue : result;
    }

    /**
     * A null value is dropped rather than removing the key; use remove for that.
     */
    public void put(String table, String key, Object value) {
        if (value == null || TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(table)) {
            return;
        }

        MMKV mmkv = getMmkv(table);

        if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else {
            // Non-primitive values, collections included, become JSON strings, which get's Map,
            // List, Set and object branches parse back.
            mmkv.encode(key, Util.Gson.toJson(value));
        }
    }

    public boolean contains(String table, String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(table)) {
            return false;
        }
        return getMmkv(table).containsKey(key);
    }

    /**
     * Deletes one key; clearTable wipes the whole table.
     */
    public void remove(String table, String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(table)) {
            return;
        }
        getMmkv(table).removeValueForKey(key);
    }
}
