/*
 * Drives the main activity to its Mine tab and checks what the tab shows and opens, both for a new
 * user and for a VIP. openMine builds the activity, waits for the presenter to reach page index 1,
 * clicks the Mine tab and idles the main looper so the fragment's view exists. text and opens then
 * read views inside mineFragment. Each test begins with Records.newUser, and the VIP test also
 * calls Records.buyVip before the activity is built, so the screen loads that state.
 */
package mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.Records;
import com.zenletec.wd.activity.RechargeActivity;
import com.zenletec.wd.collect.activity.CollectActivity;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.main.activity.MainActivity;
import com.zenletec.wd.me.R;
import com.zenletec.wd.me.activity.AboutMeActivity;
import com.zenletec.wd.me.activity.RefundListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import network.RemoteRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class MineFragmentTest {

    private static MainActivity openMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.await(() -> activity.getPresenter().getPageIndex() == 1);
        activity.findViewById(com.zenletec.wd.main.R.id.tv_mine).performClick();
        // Idling the main looper runs the work queued by the click, so the fragment's views exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.mineFragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and describes the next started activity as its class name plus its
     * EXTRA_FROM_KEY extra. A missing extra shows as the word null, e.g. the CollectActivity name
     * followed by " null".
     */
    private static String opens(MainActivity activity, int id) {
        activity.mineFragment.getView().findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getStringExtra(RechargeActivity.EXTRA_FROM_KEY);
    }

    @Test
    public void showsUserAndOpensEntries() {
        Records.newUser();
        MainActivity activity = openMine();
        // Activities started while the main screen set up are cleared, so each opens call sees
        // only the activity its own click started.
        shadowOf(activity).clearNextStartedActivities();
        // The user name reads as the prefix 用户 followed by the user id.
        assertEquals("用户" + UserData.Companion.getInstance().getUserId(), text(activity, R.id.tv_user_name));
        assertEquals(activity.getString(R.string.string_mine_normal_user), text(activity, R.id.tv_vip_state));
        assertEquals(RechargeActivity.class.getName() + " mine_vip", opens(activity, R.id.ll_vip));
        assertEquals(CollectActivity.class.getName() + " null", opens(activity, R.id.ll_collect));
        assertEquals(RefundListActivity.class.getName() + " null", opens(activity, R.id.ll_refund));
        assertEquals(AboutMeActivity.class.getName() + " null", opens(activity, R.id.ll_about));
    }

    @Test
    public void refusedAlipayAuthBindsNothing() {
        Records.newUser();
        MainActivity activity = openMine();
        assertEquals(activity.getString(R.string.string_mine_unbound), text(activity, R.id.tv_ali_state));
        activity.mineFragment.getView().findViewById(R.id.ll_bind_ali).performClick();
        // Tapping the bind row is expected to end with the toast 用户取消. Afterwards the label still
        // reads unbound and the server still reports isAuthZfb as 0.
        AppRunner.await(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.string_mine_unbound), text(activity, R.id.tv_ali_state));
        assertEquals(0, Records.call(RemoteRepository.getInstance().getUserData()).isAuthZfb());
    }

    @Test
    public void vipUserSeesVipStateAndNoOffers() {
        Records.newUser();
        Records.buyVip();

        MainActivity activity = openMine();
        // For a VIP, opening the main screen starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.string_mine_vip_user), text(activity, R.id.tv_vip_state));
        // Offers are hidden: the VIP row in Mine, and the VIP icon and the banner on the home
        // fragment, are all GONE.
        assertEquals(View.GONE, activity.mineFragment.getView().findViewById(R.id.ll_vip).getVisibility());
        assertEquals(View.GONE, activity.homeFragment.vipIcon.getVisibility());
        assertEquals(View.GONE, activity.homeFragment.getView().findViewById(R.id.iv_banner).getVisibility());
    }
}
