/*
 * Opens the policy screen with each type code passed as an intent extra, then checks the body text
 * it loads and the title it shows. An unknown code shows the empty-content string instead.
 */
package com.zenletec.wd.main.activity;

import android.content.Intent;
import android.widget.TextView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class UserPolicyActivityTest {

    private static UserPolicyActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPolicyActivity.class)
                .putExtra(UserPolicyActivity.EXTRA_TYPE, type);
        return Robolectric.buildActivity(UserPolicyActivity.class, intent).setup().get();
    }

    private static String content(UserPolicyActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void showsEachPolicyFromAssetsAndBackFinishes() {
        // Each entry holds a type code, the expected start of the body text and the expected
        // title; codes 1 to 3 are the known ones.
        String[][] pages = {{"1", "随身翻译用户协议", "用户协议"}, {"2", "随身翻译隐私政策", "隐私政策"},
                {"3", "随身翻译自动续费服务协议", "自动续费服务协议"}};
        UserPolicyActivity activity = null;
        for (String[] page : pages) {
            activity = open(page[0]);
            assertTrue(content(activity).startsWith(page[1]));
            assertEquals(page[2], activity.tvTopCenter.getText().toString());
        }
        // Only the last opened screen, type 3, is used for the back check; tapping the top-start
        // view finishes it.
        activity.viewTopStart.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownTypeShowsEmptyContent() {
        // 9 is outside the known codes 1 to 3, so the body falls back to the empty-content string.
        UserPolicyActivity activity = open("9");
        assertEquals(activity.getString(R.string.string_empty_content), content(activity));
    }
}
