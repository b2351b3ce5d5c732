/*
 * Drives the recharge screen under Robolectric to check that its sliding tab strip and view pager
 * stay in step. The test reads the two tab text views, confirms their labels and the starting
 * page, then clicks each tab and checks both the pager's current item and each tab's text color.
 */
package com.zenletec.wd.common.view.tablayout;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.R;
import com.zenletec.wd.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

@RunWith(AppRunner.class)
public class SlidingTabLayoutTest {

    @Test
    public void tappingATabShowsItsPage() {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tab views sit inside the layout's first child container rather than directly in the
        // layout, so the strip is reached through getChildAt(0) and cast to ViewGroup.
        ViewGroup tabs = (ViewGroup) ((SlidingTabLayout) activity.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        TextView privilege = (TextView) tabs.getChildAt(0);
        TextView reviews = (TextView) tabs.getChildAt(1);
        assertEquals(2, tabs.getChildCount());
        assertEquals(activity.getString(R.string.string_privilege), privilege.getText().toString());
        assertEquals(activity.getString(R.string.string_evaluate), reviews.getText().toString());
        assertEquals(0, pager.getCurrentItem());

        reviews.performClick();
        assertEquals(1, pager.getCurrentItem());
        // After the second tab is clicked it takes one text color and the first tab the other;
        // clicking back swaps them, which shows the color follows selection.
        assertEquals(0xFF333333, reviews.getCurrentTextColor());
        assertEquals(0xFF999999, privilege.getCurrentTextColor());
        privilege.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0xFF999999, reviews.getCurrentTextColor());
    }
}
