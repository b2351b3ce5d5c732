/*
 * Checks the shell helpers that the base activity gives every screen, with AboutMeActivity as the
 * host. Creating the activity registers it with AnalyticsManager. The steps then fill the shared
 * title bar, show and hide the init loading view, and finish a SmartRefreshLayout. All steps share
 * one activity and run in order.
 */
package com.zenletec.wd.common.base;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.R;
import com.zenletec.wd.common.view.LoadingInitView;
import com.zenletec.wd.me.activity.AboutMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.core.AnalyticsManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class BaseActivityTest {

    @Test
    public void shellGivesLoadingTitleBarAndRefreshFooter() {
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // Once created, the activity is the one AnalyticsManager holds as current.
        assertSame(activity, AnalyticsManager.getManager().getActivity());
        View title = activity.findViewById(R.id.title_top);
        activity.setTopCenterText(title, "关于我们");
        assertEquals("关于我们", ((TextView) title.findViewById(R.id.txt_top_center)).getText().toString());
        activity.setTopStartIcon(title, R.mipmap.icon_back);
        assertNotNull(((ImageView) title.findViewById(R.id.iv_top_start)).getDrawable());
        assertSame(title.findViewById(R.id.view_top_start), activity.getTopStartView(title));

        // showLoading makes the loading view visible and starts its frame animation. hideLoading
        // then sets it to GONE, not INVISIBLE.
        activity.showLoading();
        LoadingInitView loading = activity.findViewById(R.id.view_init_loading);
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) loading.findViewById(R.id.img_init_loading)).getDrawable();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(frames.isRunning());
        activity.hideLoading();
        assertEquals(View.GONE, loading.getVisibility());

        // The translate-record layout is added only to supply a refresh layout with a classics
        // footer for finishRefreshLayout to act on.
        View list = View.inflate(activity, R.layout.activity_translate_record, null);
        activity.addContentView(list, new android.view.ViewGroup.LayoutParams(-1, -1));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        View footer = list.findViewById(R.id.classicsfooter);
        TextView footerText = footer.findViewById(com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title);
        String nothing = activity.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        // Passing false marks that there is no more data, so once the looper idles the footer
        // shows the library's nothing-more text. Passing true replaces that text.
        activity.finishRefreshLayout(refresh, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(nothing, footerText.getText().toString());
        activity.finishRefreshLayout(refresh, true);
        assertNotEquals(nothing, footerText.getText().toString());
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The footer is still VISIBLE right after the call and turns INVISIBLE after 3000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.INVISIBLE, footer.getVisibility());
    }
}
