/*
 * Holds a nullable string-to-string result map and a non-null payInfo string.
 */
package com.zenletec.wd.common.bean

data class RechargetResultP(var result: MutableMap<String, String>?, var payInfo: String)
