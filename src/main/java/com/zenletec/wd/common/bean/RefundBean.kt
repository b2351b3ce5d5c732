/*
 * Holds one order's trade number, fee as text and status code.
 */
package com.zenletec.wd.common.bean

import java.io.Serializable

data class RefundBean(val outTradeNo: String, var cashFee: String, var orderStatus: Int) : Serializable
