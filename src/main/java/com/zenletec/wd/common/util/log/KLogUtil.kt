package com.zenletec.wd.common.util.log

import android.util.Log

/**
 * Box lines drawn above and below a pretty-printed log message.
 */
object KLogUtil {

    @JvmStatic
    fun printLine(tag: String, isTop: Boolean) {
        // Top and bottom lines have the same length, so the box edges line up. Both are logged at
        // debug level.
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════")
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════")
        }
    }
}
