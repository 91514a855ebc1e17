package com.evveza.common.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes on the app's default SharedPreferences file, or on a named one.
 */
public class YYSharedPreferences {

    private static SharedPreferences defaultPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getSPDataValue(Context context, String key, String defValue) {
        return defaultPrefs(context).getString(key, defValue);
    }

    public static String getSPDataValue(Context context, String spName, String key, String defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setSPDataValue(Context context, String key, String value) {
        defaultPrefs(context).edit().putString(key, value).apply();
    }

    public static int getSPIntValue(Context context, String key, int defValue) {
        return defaultPrefs(context).getInt(key, defValue);
    }
}
