/*
 * Pairs a Youdao SDK Language with an integer type, extending BaseBean.
 */
package com.zenletec.wd.common.bean

import com.youdao.sdk.app.Language

data class LanguageBean(
    var language: Language,
    var type: Int
) : BaseBean()
