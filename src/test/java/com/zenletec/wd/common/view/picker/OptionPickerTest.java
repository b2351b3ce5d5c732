/*
 * Drives an OptionPicker shown as a dialog over AboutMeActivity. A tap below the center of the
 * wheel moves the selection to the next row, and getSelectedItem reflects it without calling the
 * listener. Only the confirm button passes the index and item to the listener and closes the
 * dialog. setItems then resets the selection to the new list.
 */
package com.zenletec.wd.common.view.picker;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.me.activity.AboutMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class OptionPickerTest {

    @Test
    public void tapOnTheNextRowThenConfirmPicksIt() {
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        OptionPicker<String> picker = new OptionPicker<>(activity, Arrays.asList("不想要了", "功能不好用", "其他原因"));
        List<String> picked = new ArrayList<>();
        picker.setOnSelectListener((index, item) -> picked.add(index + item));
        picker.show();
        shadowOf(getMainLooper()).idle();
        assertTrue(picker.dialog.isShowing());

        WheelView wheel = picker.wheelView;
        // A tap one seventh of the wheel height below its center is expected to land on the next
        // row, index 1.
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 7f;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, y, 0));
        // 500 ms of looper time lets the wheel's scroll settle before the selection is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("功能不好用", picker.getSelectedItem());
        assertTrue(picked.isEmpty());

        // The title bar is the first child of the content root's first child, and its third child
        // is the confirm button.
        ViewGroup titleBar = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        TextView submit = (TextView) titleBar.getChildAt(2);
        assertEquals("确定", submit.getText().toString());
        submit.performClick();
        // The listener receives index 1 and its item, which the test joins into one string.
        assertEquals(Arrays.asList("1功能不好用"), picked);
        assertFalse(picker.dialog.isShowing());

        // After setItems with a single item, that item becomes the selection.
        picker.setItems(Arrays.asList("其他原因"));
        assertEquals("其他原因", picker.getSelectedItem());
    }
}
