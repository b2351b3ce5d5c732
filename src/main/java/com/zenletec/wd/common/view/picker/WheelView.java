/*
 * Draws a scrollable wheel of strings and turns touches into a settled selection. The float
 * `position` is the shared state: `onTouchEvent` moves it while a finger drags, `settle` animates
 * it to a whole index, and `onDraw` places every row relative to it. `settle` ends by snapping
 * `position` onto a valid index and telling the listener only when `selectedIndex` changed.
 * `setItems` must supply items before touches do anything, because an empty list makes
 * `onTouchEvent` refuse the gesture.
 */
package com.zenletec.wd.common.view.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings: the selected item sits in the middle between two divider lines, `offset`
 * items show above and below it. A drag moves the wheel, a fling carries it on, a tap moves the
 * tapped item to the middle; it always comes to rest on one item.
 */
public class WheelView extends View {

    /**
     * The two lines around the selected item.
     */
    public static class DividerConfig {
        public boolean visible = true;
        public int color = 0xFFCCCCCC;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    /**
     * Row height is textSizePx times this, e.g. 16sp at density 2 gives 32px text and 64px rows;
     * the same height maps finger pixels to items.
     */
    private float lineSpaceMultiplier = 2.0f;
    /**
     * `padding()` reads a negative value as 0, so the default -1 adds no side space.
     */
    private int textPadding = -1;
    private float textSizePx;
    private int normalColor = -4473925;
    private int selectedColor = -16611122;
    private DividerConfig dividerConfig = new DividerConfig();
    /**
     * The measured height is 2 * offset + 1 rows, so the default shows 7 rows.
     */
    private int offset = 3;
    /**
     * While true, `clamp` keeps `position` within the items and `onDraw` leaves rows outside them
     * blank.
     */
    private boolean cycleDisabled = true;
    private boolean useWeight = true;
    private boolean textSizeAutoFit = true;
    private OnItemSelectListener listener;

    /** The item at the middle, in item units; fractional while moving. */
    private float position;
    /**
     * The last index settled on; the listener fires only when a settle lands on a different one.
     */
    private int selectedIndex;
    /**
     * `lastY` gives each move's step, `downY` the total travel for the touch-slop test.
     */
    private float lastY;
    private float downY;
    /**
     * Tells a drag, which flings on release, from a tap, which brings the tapped row to the
     * middle.
     */
    private boolean dragged;
    private VelocityTracker velocityTracker;
    /**
     * Kept so a new touch can cancel a running settle.
     */
    private ValueAnimator animator;

    public WheelView(Context context) {
        super(context);
        setTextSize(16);
        // One density unit thick, but never under 1px on low-density screens.
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
        requestLayout();
    }

    /**
     * Space in pixels kept on both sides of the text; negative keeps none.
     */
    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        requestLayout();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(int size) {
        // Converted once to pixels here; `onMeasure` and `onDraw` reuse the pixel value.
        this.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
    }

    public void setTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setDividerConfig(DividerConfig dividerConfig) {
        this.dividerConfig = dividerConfig;
        invalidate();
    }

    /**
     * How many items show above and below the selected one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    /**
     * false lets the wheel run round from the last item to the first.
     */
    public void setCycleDisable(boolean cycleDisabled) {
        this.cycleDisabled = cycleDisabled;
        invalidate();
    }

    /**
     * true gives the wheel weight 1 in a LinearLayout parent, so it shares out the free width.
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /**
     * true shrinks an item's text that is wider than the wheel.
     */
    public void setTextSizeAutoFit(boolean textSizeAutoFit) {
        this.textSizeAutoFit = textSizeAutoFit;
        invalidate();
    }

    /**
     * An index outside the items selects the first one.
     */
    public void setItems(List<String> items, int selectedIndex) {
        this.items = items;
        // Out-of-range indices fall back to 0, e.g. 5 with 3 items selects item 0.
        this.selectedIndex = selectedIndex >= 0 && selectedIndex < items.size() ? selectedIndex : 0;
        // Jumps there without animation and without calling the listener.
        this.position = this.selectedIndex;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return textSizePx * lineSpaceMultiplier;
    }

    private int padding() {
        return Math.max(textPadding, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // `useWeight` is read only here, so it must be set before the view is attached.
        if (useWeight && getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) getLayoutParams()).weight = 1f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        textPaint.setTextSize(textSizePx);
        for (String item : items) {
            textWidth = Math.max(textWidth, textPaint.measureText(item));
        }
        // The widest item sets the width, e.g. 100.4px text and 8px padding gives 101 + 16 = 117.
        int width = (int) Math.ceil(textWidth) + 2 * padding();
        // E.g. offset 3 and 64px rows give 7 * 64 = 448.
        int height = (int) Math.ceil(itemHeight() * (2 * offset + 1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        if (dividerConfig != null && dividerConfig.visible) {
            dividerPaint.setColor(dividerConfig.color);
            // The dividers sit half a row above and below the centre, framing the middle row.
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        }
        int count = items.size();
        if (count == 0) {
            return;
        }
        float available = getWidth() - 2 * padding();
        // One extra row on each side covers rows partly scrolled into view, e.g. position 5.4 and
        // offset 3 draw rows 1 to 10.
        int first = (int) Math.floor(position) - offset - 1;
        for (int i = first; i <= first + 2 * offset + 3; i++) {
            if (cycleDisabled && (i < 0 || i >= count)) {
                continue;
            }
            // floorMod wraps a cyclic wheel, e.g. row -1 of 5 items shows item 4.
            String text = items.get(Math.floorMod(i, count));
            // A row sits (i - position) rows from the centre, e.g. row 5 at position 5.4 is 0.4
            // row above it.
            float y = centerY + (i - position) * itemHeight;
            // Reset for every row, since the fit step below may have shrunk the paint for the
            // previous one.
            textPaint.setTextSize(textSizePx);
            float textWidth = textPaint.measureText(text);
            if (textSizeAutoFit && textWidth > available && available > 0) {
                // Shrinks the font by the overflow ratio, e.g. 250px text in 200px space is drawn
                // at 0.8 of the size.
                textPaint.setTextSize(textSizePx * available / textWidth);
                textWidth = available;
            }
            // Only the row within half a row of the centre takes the selected colour, so the
            // highlight changes halfway through a move.
            textPaint.setColor(Math.abs(i - position) < 0.5f ? selectedColor : normalColor);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Offsetting by half of ascent plus descent centres the glyphs on y instead of sitting
            // them on it.
            canvas.drawText(text, (getWidth() - textWidth) / 2, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once it turns vertical.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (animator != null) {
                    // The cancel flag in `settle` keeps the cancelled animation from snapping or
                    // notifying.
                    animator.cancel();
                }
                downY = lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the slop still scrolls; it only stops the release from counting
                // as a tap.
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                // A finger moving down one row lowers position by 1, bringing the previous item to
                // the middle.
                position = clamp(position - (event.getY() - lastY) / itemHeight);
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture settles just as a lift does, so the wheel never stops between
            // items.
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (dragged) {
                    // Units of 1000 give pixels per second, e.g. -2000 px/s with 64px rows carries
                    // the wheel 7.8 items forward.
                    velocityTracker.computeCurrentVelocity(1000);
                    // a fling carries on for a quarter of a second's worth of its speed
                    target = position - velocityTracker.getYVelocity() * 0.25f / itemHeight;
                } else {
                    // A tap 130px below the centre with 64px rows aims 2.03 rows on, which rounds
                    // to 2.
                    target = position + (event.getY() - getHeight() / 2f) / itemHeight;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                // Rounding after clamping keeps a non-cyclic target on a real index.
                settle(Math.round(clamp(target)));
                break;
        }
        return true;
    }

    /**
     * Keeps a wheel that does not run round inside its items.
     */
    private float clamp(float value) {
        // Reached only with items present, since `onTouchEvent` returns early on an empty list.
        return cycleDisabled ? Math.max(0, Math.min(items.size() - 1, value)) : value;
    }

    private void settle(int target) {
        // Starts from the current fractional position; in a cyclic wheel the target may lie
        // outside 0..size-1, e.g. -1.
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A cancelled ValueAnimator still reports its end, so this flag keeps that end from
            // snapping or notifying.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Maps a cyclic target back into range, e.g. -1 with 5 items becomes 4, so
                // position does not grow without bound.
                int index = Math.floorMod(target, items.size());
                position = index;
                invalidate();
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (listener != null) {
                        listener.onSelected(index);
                    }
                }
            }
        });
        animator.start();
    }
}
