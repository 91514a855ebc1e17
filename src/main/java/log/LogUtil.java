package log;

import android.util.Log;

/**
 * Debug logging with a tag.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
