/*
 * Writes a log message through android.util.Log in slices of at most 4000 characters, so long text
 * is spread over several log lines. printDefault cuts the message into slices and passes each one
 * to printSub. printSub picks the Log level by comparing the type with the level values that
 * KLog.INSTANCE exposes.
 */
package com.zenletec.wd.common.util.log.klog;

import android.util.Log;

import com.zenletec.wd.common.util.log.KLog;

import kotlin.jvm.internal.Intrinsics;

public final class BaseLog {
    public static final BaseLog INSTANCE = new BaseLog();

    /**
     * Slice size in characters; no single Log call from printDefault gets more than this.
     */
    private static final int MAX_LENGTH = 4000;

    private BaseLog() {
    }

    /**
     * Checks type against KLog's V, D, I, W, E and A values in that order, with A going to
     * Log.wtf; a type that matches none of them prints nothing.
     */
    private void printSub(int type, String tag, String sub) {
        KLog log = KLog.INSTANCE;
        if (type == log.getV()) {
            Log.v(tag, sub);
        } else if (type == log.getD()) {
            Log.d(tag, sub);
        } else if (type == log.getI()) {
            Log.i(tag, sub);
        } else if (type == log.getW()) {
            Log.w(tag, sub);
        } else if (type == log.getE()) {
            Log.e(tag, sub);
        } else if (type == log.getA()) {
            Log.wtf(tag, sub);
        }
    }

    public final void printDefault(int type, String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        int index = 0;
        int length = msg.length();
        if (length / MAX_LENGTH > 0) {
            //剩余的字符还是大于规定长度
            int countOfSub = length / MAX_LENGTH;//片段的个数
            // Example: a 9000-character message gives countOfSub 2, so this prints [0,4000) and
            // [4000,8000), then the tail [8000,9000).
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + MAX_LENGTH);
                printSub(type, tag, sub);
                index += MAX_LENGTH;
            }
            printSub(type, tag, msg.substring(index, length));//打印剩余部分
        } else {
            printSub(type, tag, msg);
        }
    }
}
