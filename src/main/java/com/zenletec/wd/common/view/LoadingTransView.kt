/*
 * Inflates its layout into itself and starts the image's frame animation as soon as it is built.
 * The drawable is held only in a local, so the class keeps no handle to stop it later.
 */
package com.zenletec.wd.common.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.zenletec.wd.common.R

class LoadingTransView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_trans_loading, this)
        val animationDrawable = findViewById<ImageView>(R.id.img_trans_loading).drawable as AnimationDrawable
        animationDrawable.start()
    }
}
