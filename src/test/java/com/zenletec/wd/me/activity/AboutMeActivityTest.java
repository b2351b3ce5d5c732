/*
 * Checks the about screen built through Robolectric: the app name, a version string of "1.0.0" and
 * the launcher icon taken from the analytics config, then that each agreement row starts the
 * policy screen with its own type and that the top start view closes the screen.
 */
package com.zenletec.wd.me.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.main.activity.UserPolicyActivity;
import com.zenletec.wd.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.core.AnalyticsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class AboutMeActivityTest {

    @Test
    public void showsAppAndOpensPolicies() {
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // getCreatedFromResId gives the resource the ImageView's drawable was loaded from, so the
        // icon is compared by resource id rather than by pixels.
        assertEquals(AnalyticsManager.getManager().getConfig().launcherIcon,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_launcher)).getDrawable()).getCreatedFromResId());
        // getNextStartedActivity removes the intent it returns, so each click is checked only
        // against the screen it started: "1" for the user agreement and "2" for privacy.
        activity.findViewById(R.id.rl_user_agremment).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra(UserPolicyActivity.EXTRA_TYPE));
        activity.findViewById(R.id.rl_privacy_agremment).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra(UserPolicyActivity.EXTRA_TYPE));
        activity.topStartView.performClick();
        assertTrue(activity.isFinishing());
    }
}
