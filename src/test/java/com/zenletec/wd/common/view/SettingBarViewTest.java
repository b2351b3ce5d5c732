/*
 * Builds a SettingBarView from XML attributes and checks its title, content, icon visibility,
 * click callback and touch interception. It also checks that LoadingTransView starts its frame
 * animation as soon as it is built.
 */
package com.zenletec.wd.common.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SettingBarViewTest {

    @Test
    public void showsItsAttributesAndActsAsOneButton() {
        SettingBarView bar = new SettingBarView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.set_title, "清除缓存")
                .addAttribute(R.attr.set_content, "12.5MB")
                .addAttribute(R.attr.set_right_icon_visable, "true")
                .build());
        assertEquals("清除缓存", bar.titleView.getText().toString());
        assertEquals("12.5MB", bar.getContent());
        // The left icon was not asked for and stays GONE, while set_right_icon_visable makes the
        // right icon VISIBLE.
        assertEquals(View.GONE, bar.leftIcon.getVisibility());
        assertEquals(View.VISIBLE, bar.rightIcon.getVisibility());
        // Empty content is ignored and "12.5MB" stays, while non-empty content replaces it.
        bar.setContent("");
        assertEquals("12.5MB", bar.getContent());
        bar.setContent("0MB");
        assertEquals("0MB", bar.getContent());

        // Clicking before a callback is set throws UninitializedPropertyAccessException, Kotlin's
        // error for reading a lateinit property that was never assigned.
        assertThrows(UninitializedPropertyAccessException.class, bar.settingLayout::performClick);
        AtomicInteger clicks = new AtomicInteger();
        // The callback is a Kotlin function type, so when it is written in Java it has to return
        // Unit.INSTANCE.
        bar.setSettingBarOnClick(() -> {
            clicks.incrementAndGet();
            return Unit.INSTANCE;
        });
        bar.settingLayout.performClick();
        assertEquals(1, clicks.get());

        // By default the bar intercepts a down event, so the whole row acts as one button. Setting
        // interceptDisabled passes touches on to the children.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertTrue(bar.onInterceptTouchEvent(down));
        bar.interceptDisabled = true;
        assertFalse(bar.onInterceptTouchEvent(down));
    }

    @Test
    public void loadingViewAnimatesItsImage() {
        LoadingTransView loading = new LoadingTransView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        ImageView image = loading.findViewById(R.id.img_trans_loading);
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());
    }
}
