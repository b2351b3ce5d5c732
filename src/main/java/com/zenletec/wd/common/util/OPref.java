/*
 * Reads and writes strings in the single private SharedPreferences file named by oaid_conf;
 * getString returns defaultStr when the key is absent.
 */
package com.zenletec.wd.common.util;

import android.content.Context;

public class OPref {
    public static final String oaid_conf = "oaid_conf";

    public static String getString(Context context, String key, String defaultStr) {
        return context.getSharedPreferences(oaid_conf, Context.MODE_PRIVATE)
                .getString(key, defaultStr);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but getString sees the new value at once.
        context.getSharedPreferences(oaid_conf, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

}
