package com.zenletec.wd.common.util.log.klog

import android.util.Log

import com.zenletec.wd.common.util.log.KLog
import com.zenletec.wd.common.util.log.KLogUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object JsonLog {

    fun printJson(tag: String, msg: String, headString: String) {
        var mes = msg
        try {
            // The "{" test runs first, so a message holding both brackets goes to JSONObject,
            // even when "[" comes earlier.
            if (mes.contains("{")) {
                mes = JSONObject(mes).toString(KLog.JSON_INDENT)
            } else if (mes.contains("[")) {
                mes = JSONArray(mes).toString(KLog.JSON_INDENT)
            }
        } catch (e: JSONException) {
            // not valid JSON: the message is logged unchanged
        }

        KLogUtil.printLine(tag, true)
        // The head is joined before splitting, so it is printed inside the two printLine calls
        // with the same "║ " prefix.
        mes = headString + KLog.LINE_SEPARATOR + mes
        // Trailing empty pieces are dropped, so a message ending in a separator adds no blank "║"
        // lines.
        val lines = mes.split(KLog.LINE_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (line in lines) {
            Log.d(tag, "║ $line")
        }
        KLogUtil.printLine(tag, false)
    }
}
