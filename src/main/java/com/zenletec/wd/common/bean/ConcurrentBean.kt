/*
 * Pairs a fromContent string with a toContent string, extending BaseBean.
 */
package com.zenletec.wd.common.bean

data class ConcurrentBean(
    var fromContent: String,
    var toContent: String
) : BaseBean()
