/*
 * Pairs an integer type with an optional Youdao Translate result.
 */
package com.zenletec.wd.common.bean

import com.youdao.sdk.ydtranslate.Translate

data class VoiceListBean(
    var type: Int,
    var translate: Translate?
) :
    BaseBean()
