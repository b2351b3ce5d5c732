/*
 * Carries recharge page data: background URL, privilege, review and product lists, plus the
 * showPage and defaultSelected integers.
 */
package com.zenletec.wd.common.bean

data class RechargeP(
    var backgroundUrl: String,//页面背景
    var privileges: MutableList<PrivilegeBean>,//商品权益
    var reviews: MutableList<EvaluateBean>,
    var showPage: Int,
    var products: MutableList<RechargeBean>,
    var defaultSelected: Int,//默认选择

) : BaseBean()
