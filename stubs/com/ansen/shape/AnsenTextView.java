package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the AnsenShape library's AnsenTextView (served only from JitPack): the plain TextView it
 * extends, without the library's XML shape attributes.
 */
public class AnsenTextView extends TextView {

    public AnsenTextView(Context context) {
        super(context);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
