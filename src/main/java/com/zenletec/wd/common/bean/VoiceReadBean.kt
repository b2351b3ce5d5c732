/*
 * Pairs an optional ImageView with the audio URL it goes with.
 */
package com.zenletec.wd.common.bean

import android.widget.ImageView

data class VoiceReadBean(
    var view: ImageView?,
    var audioUrl: String
) : BaseBean()
