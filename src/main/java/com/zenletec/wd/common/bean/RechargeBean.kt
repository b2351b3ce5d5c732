package com.zenletec.wd.common.bean

/**
 * is_selected defaults to false; the other fields have no defaults, and neither price is checked
 * against the other.
 */
data class RechargeBean(
    var id: Long,//产品id
    var productTag: String,//	产品标签
    var name: String,
    var discountPrice: Double,//现价
    var originalPrice: Double,//原价
    var productExplain: String,//产品说明
    var description: String,//	产品说明
    var descriptionExt: String,
    var validDays: Int,//会员时长
    var is_selected: Boolean=false
)
