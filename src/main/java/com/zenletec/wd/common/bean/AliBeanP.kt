/*
 * Holds the authInfo and orderInfo strings as a BaseBean subclass.
 */
package com.zenletec.wd.common.bean

data class AliBeanP(var authInfo: String, var orderInfo: String) : BaseBean()
