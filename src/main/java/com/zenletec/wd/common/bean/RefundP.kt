/*
 * Wraps a list of RefundBean orders as a BaseBean.
 */
package com.zenletec.wd.common.bean

data class RefundP(
	var userOrder: List<RefundBean>,
) :
	BaseBean()
