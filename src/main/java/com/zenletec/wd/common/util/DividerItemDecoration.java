/*
 * Draws a solid-colour line after each visible RecyclerView child and reserves matching space for
 * it. The constructors chain down to the four-argument one, which checks the orientation, converts
 * the thickness from dp to pixels and builds the paint; the five-argument form then adds an end
 * inset. getItemOffsets widens each item's bottom edge (vertical) or right edge (horizontal) by
 * the pixel thickness, and onDraw paints a rectangle into exactly that gap. Both therefore depend
 * on the same mItemSize and mOrientation.
 */
package com.zenletec.wd.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenletec.wd.common.R;

public class DividerItemDecoration  extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int mOrientation = RecyclerView.VERTICAL;
    /**
     * Holds pixels once construction finishes, not dp; the value 1 is only the field default,
     * which the constructor overwrites.
     */
    private int mItemSize = 1;
    /**
     * Raw pixels with no dp conversion, unlike the thickness; only drawVertical applies it.
     */
    private int padding = 0;

    public DividerItemDecoration(Context context) {
        this(context,RecyclerView.VERTICAL, R.color.colorAccent);
    }

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation,R.color.colorAccent);
    }
    public DividerItemDecoration(Context context, int orientation, int dividerColor) {
        this(context, orientation, dividerColor,
                1);
    }
    /**
     * The divider is itemSize dp thick; padding insets it at both ends in a vertical list.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerColor, int itemSize, int padding) {
        this(context, orientation, dividerColor,
                itemSize);

        this.padding = padding;
    }

    public DividerItemDecoration(Context context, int orientation, int dividerColor, int
            mItemSize) {
        mOrientation = orientation;
        // mOrientation is assigned before this check, but the exception aborts construction, so no
        // instance keeps an invalid orientation.
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        // The int cast truncates: 1 dp at a density of 2.75 gives 2.75, stored as 2 px.
        this.mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mItemSize, context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a colour resource id, not an ARGB value; it is resolved once here.
        mPaint.setColor(context.getResources().getColor(dividerColor));
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Example: with a parent width of 1080, no parent padding and padding 16, each line runs
        // from x=16 to x=1064.
        final int left = parent.getPaddingLeft() + padding;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight()
                - padding;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Starts just below the child's bottom margin, inside the gap that getItemOffsets
            // added, so the line never covers item content.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Spans the parent's full inner height; the padding field is ignored in horizontal mode.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight()
                - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == RecyclerView.VERTICAL) {
            // Every item gets the gap, the last one included, so a divider also follows the final
            // item.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }
}
