/*
 * Builds one TextView tab per ViewPager page inside a horizontally scrolling LinearLayout and
 * draws a sliding underline beneath them. `setViewPager` creates the tabs and registers
 * `pageListener`, which then drives the state: `onPageScrolled` updates `currentTab` and
 * `pageOffset` for the underline, and `onPageSelected` restyles the tabs and scrolls the new one
 * into the middle. The pager's adapter must be set before `setViewPager` is called.
 */
package com.zenletec.wd.common.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A tab strip for a ViewPager: one tab per page titled by the adapter's getPageTitle. Tapping a tab
 * shows its page; the tab of the shown page is highlighted and a line under it follows the paging.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * The page at the left of the current scroll and the fraction toward the next one, as reported
     * by the pager.
     */
    private int currentTab;
    private float pageOffset;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentTab = position;
            pageOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            pageOffset = 0;
            updateTabs();
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab in the strip, e.g. a tab at left 300 and 100 wide in a 400px
                // strip scrolls to 150.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // With the tabs' weight of 1, this spreads a few short tabs over the whole width.
        setFillViewport(true);
        // A ViewGroup skips `onDraw` by default; the underline is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        indicatorPaint.setColor(SELECTED_COLOR);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(-2, -1));
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        // Removing first stops repeated calls from registering the listener twice.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (16 * density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // A per-iteration copy for the click lambda, which cannot capture the loop variable.
            int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(-2, -1, 1f));
        }
        currentTab = viewPager.getCurrentItem();
        pageOffset = 0;
        updateTabs();
    }

    /**
     * Runs on selection and setup only, so tab styles change when a page is chosen, not during the
     * swipe.
     */
    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && pageOffset > 0) {
            // Moves the underline between tab centres, e.g. centres 50 and 150 at offset 0.3 give
            // 80.
            center += ((next.getLeft() + next.getRight()) / 2f - center) * pageOffset;
        }
        // A bar 24 units wide and 2 high, drawn along the bottom edge.
        float halfWidth = 12 * density;
        canvas.drawRect(center - halfWidth, getHeight() - 2 * density, center + halfWidth, getHeight(), indicatorPaint);
    }
}
