/*
 * Tests the main screen's tabs, its start-up registration and refresh, the privacy dialog and the
 * callbacks the mine fragment uses. start() opens the screen for a user already stored, waits for
 * the presenter's page index to reach 1, then clears the screens started so far. The presenter's
 * page index and the analytics manager's user config, which tests set to null before an action,
 * serve as signs that a load has finished.
 */
package com.zenletec.wd.main.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.Records;
import com.zenletec.wd.activity.RechargeActivity;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.img.activity.ImgTranslateActivity;
import com.zenletec.wd.main.R;
import com.zenletec.wd.voice.activity.ConcurrentTranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.core.AnalyticsManager;
import privacydialog.PrivacyPolicyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page index 1 marks the first load as done. Clearing started activities drops anything
        // opened during start-up, so opened() sees only what a click starts.
        AppRunner.await(() -> activity.getPresenter().getPageIndex() == 1);
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static String opened(MainActivity activity) {
        // Idles the main looper first, so a start posted by the click has happened before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsSwitchHomeAndMineAndOpenVoiceAndPhoto() {
        Records.newUser();
        MainActivity activity = start();
        activity.findViewById(R.id.tv_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment visibility changes go through the fragment manager, so the looper is idled
        // before the checks.
        assertTrue(activity.mineFragment.isVisible());
        assertFalse(activity.homeFragment.isVisible());
        assertTrue(activity.findViewById(R.id.tv_mine).isSelected());
        assertFalse(activity.findViewById(R.id.tv_home).isSelected());
        activity.findViewById(R.id.tv_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.homeFragment.isVisible());
        assertFalse(activity.mineFragment.isVisible());

        activity.findViewById(R.id.tv_voice).performClick();
        assertEquals(ConcurrentTranslateActivity.class.getName(), opened(activity));
        activity.findViewById(R.id.tv_img).performClick();
        assertEquals(ImgTranslateActivity.class.getName(), opened(activity));
        // Opening the voice and photo screens leaves the home tab selected.
        assertTrue(activity.findViewById(R.id.tv_home).isSelected());
    }

    @Test
    public void registersThenRefreshesAndOffersVipOnFirstRefreshOnly() {
        // Starting logged out with no user config makes the screen register a user; the wait ends
        // once a config has been fetched and the first page is loaded.
        Records.logOut();
        AnalyticsManager.getManager().setUserConfig(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppRunner.await(() -> AnalyticsManager.getManager().getUserConfig() != null
                && activity.getPresenter().getPageIndex() == 1);
        assertTrue(UserData.Companion.isLogin());
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), vip.getComponent().getClassName());
        // The first refresh opens the recharge screen with the first-open source tag, and the
        // loading view is hidden afterwards.
        assertEquals("from_first_open_auto", vip.getStringExtra(RechargeActivity.EXTRA_FROM_KEY));
        assertEquals(View.GONE, activity.initLoadingView.getVisibility());

        long userId = UserData.Companion.getInstance().getUserId();
        // Clearing the name and the config, then pausing and resuming, brings a second refresh
        // marked by page index 2. The empty name is filled as a fixed prefix plus the user id, and
        // no recharge screen opens this time.
        UserData.Companion.getInstance().setUserName("");
        AnalyticsManager.getManager().setUserConfig(null);
        controller.pause().resume();
        AppRunner.await(() -> AnalyticsManager.getManager().getUserConfig() != null
                && activity.getPresenter().getPageIndex() == 2);
        assertEquals("用户" + userId, UserData.Companion.getInstance().getUserName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.initLoadingView.getVisibility());
    }

    @Test
    public void privacyLinksOpenPoliciesCancelKeepsAppAndAgreeStartsSdks() {
        Records.newUser();
        MainActivity activity = start();
        // The dialog is found by its fragment tag. The dialog text holds clickable spans, with the
        // first opening policy type 1 and the last opening type 2.
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) activity.getSupportFragmentManager().findFragmentByTag("privacy_policy");
        Spanned text = (Spanned) dialog.contentView.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(dialog.contentView);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("1", policy.getStringExtra(UserPolicyActivity.EXTRA_TYPE));
        links[links.length - 1].onClick(dialog.contentView);
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra(UserPolicyActivity.EXTRA_TYPE));

        // Cancelling removes the dialog but keeps the app open on the home tab, with privacy not
        // agreed.
        dialog.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("privacy_policy"));
        assertFalse(AnalyticsManager.getManager().isPrivacyAgreed());
        assertFalse(activity.isFinishing());
        assertTrue(activity.homeFragment.isVisible());

        // A fresh screen shows the dialog again, and confirming it records the agreement.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        dialog = (PrivacyPolicyDialog) controller.get().getSupportFragmentManager().findFragmentByTag("privacy_policy");
        dialog.confirmButton.performClick();
        assertTrue(AnalyticsManager.getManager().isPrivacyAgreed());
        // Recorded events are cleared and the user is logged out, so the next resume must register
        // again. The wait then looks for a registration-success event.
        MobclickAgent.events.clear();
        Records.logOut();
        controller.pause().resume();
        AppRunner.await(() -> MobclickAgent.events.stream().anyMatch(e -> e.startsWith("reg_success")));
    }

    @Test
    public void mineHooksReloadUserAndToggleLoading() {
        Records.newUser();
        MainActivity activity = start();
        UserData.Companion.getInstance().setUserName("");
        AnalyticsManager.getManager().setUserConfig(null);
        // Invoking the fragment's refresh callback reloads the user, after which the config and a
        // non-empty name come back. The visibility callback shows the loading view when given 1
        // and hides it when given 0.
        activity.mineFragment.refreshCallback.invoke();
        AppRunner.await(() -> AnalyticsManager.getManager().getUserConfig() != null
                && !UserData.Companion.getInstance().getUserName().isEmpty());
        activity.mineFragment.pageVisibilityCallback.invoke(1);
        assertEquals(View.VISIBLE, activity.initLoadingView.getVisibility());
        activity.mineFragment.pageVisibilityCallback.invoke(0);
        assertEquals(View.GONE, activity.initLoadingView.getVisibility());
    }
}
