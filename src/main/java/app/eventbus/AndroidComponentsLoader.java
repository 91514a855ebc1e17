/*
 * Checks by reflection for Android classes, so callers need no compile-time link to them.
 * isImplPresent and createImpl look up the fixed implementation class name, and hasMainLooper
 * calls Looper.getMainLooper reflectively.
 */
package app.eventbus;

import java.lang.reflect.InvocationTargetException;

public class AndroidComponentsLoader {
    private static final String implClassName = "org.greenrobot.eventbus.android.AndroidComponentsImpl";

    public static boolean isImplPresent() {
        try {
            Class.forName(implClassName);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static EventBusComponents createImpl() {
        try {
            Class<?> impl = Class.forName(implClassName);
            // This needs a public no-argument constructor. Any Throwable, such as a missing class
            // or a failed cast, makes the method return null instead of throwing.
            return (EventBusComponents) impl.getConstructor().newInstance();
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static boolean hasMainLooper() {
        boolean present = false;
        try {
            Class<?> looper = Class.forName("android.os.Looper");
            Object mainLooper = looper.getDeclaredMethod("getMainLooper").invoke(null);
            present = mainLooper != null;
        } catch (ClassNotFoundException | NoSuchMethodException |
                 IllegalAccessException | InvocationTargetException ignored) {
        }
        // This is false when the Looper class or method is missing, or when the main looper is
        // null.
        return present;
    }
}
