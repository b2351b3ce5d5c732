/*
 * Text view that centres its left compound drawable and its text as one block across the view's
 * width. Before the normal TextView drawing, onDraw measures the text, the drawable and the
 * padding between them. It then shifts the canvas right by half of the width left over.
 */
package com.zenletec.wd.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("AppCompatCustomView")
public final class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Index 0 is the left drawable; top, right and bottom drawables are never measured here.
        Drawable[] drawables = getCompoundDrawables();
        Intrinsics.checkNotNullExpressionValue(drawables, "compoundDrawables");
        Drawable drawableLeft = drawables[0];
        if (drawableLeft != null) {
            // The text is measured as a single unwrapped line using the current paint.
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            float layoutWidth = getWidth();
            // Example: view width 300, text 100, drawable 24 and padding 8 give a body of 132,
            // leaving x = 168, so the content moves 84 pixels right.
            float x = layoutWidth - bodyWidth;
            // When the content is as wide as the view or wider, it is drawn without any shift.
            if (x > 0) {
                canvas.translate((x / 2), 0);
            } else {
                canvas.translate(0, 0);
            }
        }
        super.onDraw(canvas);
    }
}
