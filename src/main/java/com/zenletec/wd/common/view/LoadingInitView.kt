/*
 * Shows a frame animation inside a RelativeLayout and lets callers start or stop it. Init inflates
 * the layout into this view and keeps the image's drawable; setLoading routes true to playLoading
 * and false to stopLoading.
 */
package com.zenletec.wd.common.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.zenletec.wd.common.R

class LoadingInitView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    internal val animationDrawable: AnimationDrawable

    init {
        View.inflate(context, R.layout.view_init_loading, this)
        // Inflation must come first so the image exists here; the cast throws unless the layout
        // gives the image an AnimationDrawable.
        animationDrawable = findViewById<ImageView>(R.id.img_init_loading).drawable as AnimationDrawable
    }

    fun setLoading(playLoad: Boolean) {
        if (playLoad) {
            playLoading()
        } else {
            stopLoading()
        }
    }

    fun stopLoading() {
        animationDrawable.stop()
    }

    fun playLoading() {
        animationDrawable.start()
    }
}
