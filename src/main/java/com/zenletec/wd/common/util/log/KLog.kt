package com.zenletec.wd.common.util.log

import com.zenletec.wd.common.util.log.klog.BaseLog
import com.zenletec.wd.common.util.log.klog.JsonLog

/**
 * App log: off until init(true). Long messages are split by BaseLog; a message that is JSON is
 * pretty-printed by JsonLog.
 */
object KLog {

    const val JSON_INDENT = 4

    @JvmField
    val LINE_SEPARATOR: String = System.getProperty("line.separator") ?: "\n"

    /**
     * Level codes 1 to 6; only D is used here.
     */
    val V = 0x1
    val D = 0x2
    val I = 0x3
    val W = 0x4
    val E = 0x5
    val A = 0x6

    private var isShowLog = false

    fun init(isShowLog: Boolean) {
        this.isShowLog = isShowLog
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        // Nothing is logged until init(true).
        if (!isShowLog) return
        val trimmed = msg.trim()
        // Decided by the first character after trimming. JsonLog gets the trimmed text; BaseLog
        // gets the message as passed.
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            JsonLog.printJson(tag, trimmed, "")
        } else {
            BaseLog.INSTANCE.printDefault(D, tag, msg)
        }
    }
}
