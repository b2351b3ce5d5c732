/*
 * Thin gate over android.util.Log: each level method forwards the tag and message only while DEBUG
 * is true.
 */
package com.zenletec.wd.common.util;

import android.util.Log;

public class LogUtil {
    /**
     * Starts false by the Java default and is read on every call, so a change affects the next
     * message logged.
     */
    private static boolean DEBUG;

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
