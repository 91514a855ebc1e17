/*
 * Process-wide static registry of objects held in one ConcurrentHashMap. Objects are keyed either
 * by a class's fully qualified name or by a free string. Both key kinds share the map, so a string
 * key equal to a class name reaches the same slot.
 */
package util.store;

import java.util.concurrent.ConcurrentHashMap;

public class ObjectCache {
    private static final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();

    public static <T> T getByClass(Class<T> clazz) {
        Object instance = instances.get(clazz.getName());
        // The exact class check means an instance of a subclass stored under the name gives null.
        if (instance != null && instance.getClass() == clazz) {
            // Unchecked cast: a mismatched T fails with ClassCastException where the caller uses
            // the result, not here.
            return (T) instance;
        }
        return null;
    }

    public static <T> T getByKey(String key) {
        Object instance = instances.get(key);
        if (instance != null) {
            return (T) instance;
        }
        return null;
    }

    public static void putByClass(Class<?> clazz, Object instance) {
        // ConcurrentHashMap rejects a null instance with a NullPointerException, and a second put
        // replaces the earlier object.
        instances.put(clazz.getName(), instance);
    }

    public static void putByKey(String key, Object instance) {
        instances.put(key, instance);
    }

    public static void removeByClass(Class<?> clazz) {
        instances.remove(clazz.getName());
    }

    public static void removeByKey(String key) {
        instances.remove(key);
    }
}
