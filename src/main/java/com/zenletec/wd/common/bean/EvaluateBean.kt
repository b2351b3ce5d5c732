/*
 * Element type of RechargeP.reviews, holding headimg, nickname and content strings.
 */
package com.zenletec.wd.common.bean

data class EvaluateBean(
    var headimg: String,
    var nickname: String,
    var content: String
)
