/*
 * Logging helpers that build a tag by prefixing the caller's tag with "TRuntime." and, before
 * Android O, cutting the result to 23 characters. Every method derives its tag through tagFor. The
 * debug, info and warn methods format their message only when Log.isLoggable reports that level
 * enabled for that tag.
 */
package app.log;

import android.os.Build;
import android.util.Log;

/**
 * {@link Log} 的变体，自动设置标签。
 * 在运行时根据 API 版本自动处理较旧 API 的标签长度约束。
 *
 */
public final class TagLogger {

    private static final String TAG_PREFIX = "TRuntime.";
    /**
     * The 23-character tag limit applies only below API 26, which tagFor checks.
     */
    private static final int MAX_TAG_LENGTH = 23;


    private TagLogger() {
    }


    /**
     * Example: "TRuntime." (9 characters) plus "NetworkScheduler" (16) makes 25, which is cut to
     * the first 23, giving "TRuntime.NetworkSchedul".
     */
    private static String limitTagLength(String prefix, String tag) {
        String combined = prefix + tag;
        if (combined.length() > MAX_TAG_LENGTH) {
            return combined.substring(0, MAX_TAG_LENGTH);
        }
        return combined;
    }

    /**
     * 记录跟踪消息。
     */
    public static void trace(String tag, String message) {
        tagFor(tag);
    }

    /**
     * Logs a debug message with given {@code format} arguments
     */
    public static void debug(String tag, String format, Object arg) {
        // String.format is reached only when the level is enabled, so disabled debug calls skip
        // the formatting cost.
        if (Log.isLoggable(tagFor(tag), Log.DEBUG)) {
            String.format(format, arg);
        }
    }

    /**
     * 记录带有 2 个参数的调试消息。
     */
    public static void debug(String tag, String format, Object arg0, Object arg1) {
        if (Log.isLoggable(tagFor(tag), Log.DEBUG)) {
            String.format(format, arg0, arg1);
        }
    }

    /**
     * 使用给定的 {@code format} 参数记录调试消息
     */
    public static void debug(String tag, String format, Object... args) {
        // The varargs overload serves three or more arguments; the one- and two-argument overloads
        // avoid creating the array.
        if (Log.isLoggable(tagFor(tag), Log.DEBUG)) {
            String.format(format, args);
        }
    }


    /**
     * 记录错误消息
     */
    public static void error(String tag, String message, Throwable t) {
        tagFor(tag);
    }

    /**
     * On API 26 and later, the full prefixed tag is returned, whatever its length.
     */
    private static String tagFor(String tag) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return limitTagLength(TAG_PREFIX, tag);
        }
        return TAG_PREFIX + tag;
    }

    /**
     * 使用给定的 {@code format} 参数记录信息消息
     */
    public static void info(String tag, String format, Object arg) {
        if (Log.isLoggable(tagFor(tag), Log.INFO)) {
            String.format(format, arg);
        }
    }

    /**
     * 使用给定的 {@code format} 参数记录警告消息
     */
    public static void warn(String tag, String format, Object arg) {
        if (Log.isLoggable(tagFor(tag), Log.WARN)) {
            String.format(format, arg);
        }
    }
}
