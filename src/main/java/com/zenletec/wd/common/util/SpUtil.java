/*
 * Static getters and setters over the private preferences file SP_NAME. Each call looks the file
 * up again from the context it is given. Writes use apply, so a value is visible to readers at
 * once and reaches disk in the background.
 */
package com.zenletec.wd.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, all kept in one private preferences file.
 */
public final class SpUtil {

    public static final String SP_NAME = "wd_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        // The default is returned only when the key is missing. A key stored with another type
        // makes the getter throw ClassCastException.
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
