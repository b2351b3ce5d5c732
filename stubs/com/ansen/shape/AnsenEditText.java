package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the AnsenShape library's AnsenEditText (served only from JitPack): the plain EditText it
 * extends, without the library's XML shape attributes.
 */
public class AnsenEditText extends EditText {

    public AnsenEditText(Context context) {
        super(context);
    }

    public AnsenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
