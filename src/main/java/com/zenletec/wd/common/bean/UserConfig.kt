package com.zenletec.wd.common.bean

/**
 *
 *@description: 用户配置
 */
data class UserConfig(
	var isPhoneService: Int,
	var serviceContent: String,
	var isShowRefund: Int = 0
) :
	BaseBean()
