/*
 * Drives the VIP purchase page through real activities against the test backend. The helpers sign
 * up a fresh device user, start the main screen and catch the VIP page it opens, open the page for
 * a given source, buy a product with a scripted pay result, and ask the server whether the user
 * has translation rights. started() takes the newest started intent from the application and drops
 * any others, so each call only sees screens started since the previous call. The tests cover the
 * first-start countdown, product selection and policy links, the two tabs, unpaid and pending
 * payments, an order the server refuses, and a paid purchase that makes the user VIP.
 */
package com.zenletec.wd.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.umeng.analytics.MobclickAgent;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.R;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.main.activity.MainActivity;
import com.zenletec.wd.main.activity.RechargeSuccessActivity;
import com.zenletec.wd.main.activity.UserPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

import app.core.AnalyticsManager;
import network.ApiHolder;
import network.ApiObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class RechargeActivityTest {

    /** Signs a new device's user in, with consent so the app's events are kept. */
    public static Intent newUser() {
        AnalyticsManager.getManager().setPrivacyAgreed(true);
        // A random new device id makes the server register an unknown device, so the sign-up
        // yields a new user.
        AnalyticsManager.getManager().getConfig().androidId = UUID.randomUUID().toString();
        UserData.getInstance().setToken(null);
        UserData.getInstance().setUserId(-1);
        // The config is cleared because startApp waits for it to become non-null again, which only
        // happens once the new user's config is fetched.
        AnalyticsManager.getManager().setUserConfig(null);
        return startApp();
    }

    /** Starts the main screen; returns the VIP page it opens for a non-VIP user. */
    static Intent startApp() {
        // The main screen itself is not kept; only the screen it starts is caught, through
        // started().
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] opened = new Intent[1];
        // A lambda cannot assign a local variable, so the one-slot array carries the intent out of
        // the wait.
        AppRunner.await(() -> (opened[0] = started()) != null);
        AppRunner.await(() -> AnalyticsManager.getManager().getUserConfig() != null);
        return opened[0];
    }

    /** The latest screen started since the previous call. */
    public static Intent started() {
        Intent latest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The other recorded intents are dropped as well, so started() returns null when nothing
        // new opened, as the failure tests expect.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return latest;
    }

    static ActivityController<RechargeActivity> open(Intent intent) {
        ActivityController<RechargeActivity> page = Robolectric.buildActivity(RechargeActivity.class, intent).setup();
        // The page is ready once its presenter holds the three products the server lists; rows are
        // looked up by position only after this.
        AppRunner.await(() -> page.get().getPresenter().getRechargeList().size() == 3);
        return page;
    }

    static ActivityController<RechargeActivity> open(String from) {
        // The source is passed as EXTRA_FROM_KEY, and the purchase event reports it as pay_scene.
        return open(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra(RechargeActivity.EXTRA_FROM_KEY, from));
    }

    /** Buys the product of grid row `row`; a non-null status goes to the Alipay stand-in's test hook. */
    public static RechargeActivity buy(int row, String status) {
        ActivityController<RechargeActivity> controller = open("vip_entry_1");
        RechargeActivity page = controller.get();
        row(page, row).performClick();
        // With no status set, the pay call ends as a cancel, reported as 用户取消 in the test below.
        if (status != null) {
            PayTask.setNextResult(status);
        }
        // The toast count is taken before the tap, so the wait only accepts a new toast whose text
        // starts with "支付" (success or failure).
        int toasts = ShadowToast.shownToastCount();
        page.findViewById(R.id.tv_recharge).performClick();
        AppRunner.await(() -> ShadowToast.shownToastCount() > toasts
                && ShadowToast.getTextOfLatestToast().startsWith("支付"));
        // The page is returned after its controller is destroyed, so callers can still check
        // isFinishing on it.
        controller.destroy();
        return page;
    }

    static View row(RechargeActivity page, int i) {
        // findViewByPosition returns null for a row that is not laid out; setup in open has
        // already laid out the grid.
        return ((RecyclerView) page.findViewById(R.id.rv_recharge)).getLayoutManager().findViewByPosition(i);
    }

    static int rightsCheck() {
        // The value -1 means no answer yet; the server answers 0 when the user has rights and 2001
        // when it does not, as the tests check. A failed request never calls onSuccess, so the
        // wait would time out after 10 s.
        int[] code = {-1};
        ApiHolder.provider.getService().getTranslateType(1).subscribe(new ApiObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data, String s) {
                code[0] = data.getErrorCode();
            }
        });
        AppRunner.await(() -> code[0] >= 0);
        return code[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartOpensGridCountsDownThenCloses() {
        MobclickAgent.events.clear();
        Intent intent = newUser();
        // A new user's first start opens the page with the automatic first-open source.
        assertEquals("from_first_open_auto", intent.getStringExtra(RechargeActivity.EXTRA_FROM_KEY));
        // Only create is run at first, so the countdown can be seen before the page is resumed and
        // its timer runs.
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class, intent).create();
        RechargeActivity page = controller.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_custdown).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.view_top_right).getVisibility());
        controller.start().resume().visible();
        // Three seconds on the looper let the countdown finish, after which the countdown hides
        // and the close icon shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, page.findViewById(R.id.tv_custdown).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_close).getVisibility());

        AppRunner.await(() -> page.getPresenter().getRechargeList().size() == 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_recharge).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_new_user).getVisibility());
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.rv_recharge)).getAdapter().getItemCount());
        assertEquals("月卡", text(row(page, 0), R.id.tv_name));
        // The first product, 月卡, is selected without any tap.
        assertTrue(row(page, 0).findViewById(R.id.ll_recharge).isSelected());
        assertEquals("开通即表示同意《会员服务协议》和《隐私政策》", text(page.getWindow().getDecorView(), R.id.tv_item_content));
        // The first-open source is reported as new_first_pay_int in the exposure event.
        assertTrue(MobclickAgent.events.contains("pay_exposure {\"source\":\"new_first_pay_int\"}"));
        page.findViewById(R.id.view_top_right).performClick();
        assertTrue(page.isFinishing());
        controller.destroy();

        // Opened again the same day, the still-new user gets the later-start scene.
        open(startApp()).destroy();
        // The later start reports the exposure with first_pay_int.
        assertTrue(MobclickAgent.events.contains("pay_exposure {\"source\":\"first_pay_int\"}"));
    }

    @Test
    public void pickingProductMovesSelectionAndLinksOpenPolicies() {
        ActivityController<RechargeActivity> controller = open("vip_entry_1");
        RechargeActivity page = controller.get();
        // Tapping row 1 moves the selection from 月卡 to 季卡 and clears the first product's selected
        // flag.
        row(page, 1).performClick();
        assertEquals("季卡", page.rechargeAdapter.getSelectedItem().getName());
        assertFalse(page.getPresenter().getRechargeList().get(0).is_selected());

        TextView description = page.findViewById(R.id.tv_item_content);
        // The description shown under the grid is the text of the product that is now selected.
        assertEquals(page.getPresenter().getRechargeList().get(1).getDescription(), description.getText().toString());
        Spanned text = (Spanned) description.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《会员服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(description);
        // The service agreement link opens the policy screen with type "3", and the privacy link
        // with type "2".
        assertEquals("3", started().getStringExtra(UserPolicyActivity.EXTRA_TYPE));
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(description);
        assertEquals("2", started().getStringExtra(UserPolicyActivity.EXTRA_TYPE));
        controller.destroy();
    }

    @Test
    public void tabsShowServerListsAndSwitchOnTap() {
        ActivityController<RechargeActivity> controller = open("text_pay_int");
        RechargeActivity page = controller.get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        // The tab strip's first child holds one view per tab, in page order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        assertEquals("会员特权", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("用户评价", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        RecyclerView privileges = (RecyclerView) page.privilegeFragment.getView();
        // The privileges tab lists four entries from the server, with 文本翻译 first.
        assertEquals(4, privileges.getAdapter().getItemCount());
        assertEquals("文本翻译", text(privileges.getLayoutManager().findViewByPosition(0), R.id.tv_title));

        tabs.getChildAt(1).performClick();
        // The tap only asks the pager to switch, so the looper must run before its current item is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView reviews = (RecyclerView) page.evaluateFragment.getView();
        // The reviews tab lists three server reviews, with 旅行的猫 first.
        assertEquals(3, reviews.getAdapter().getItemCount());
        assertEquals("旅行的猫", text(reviews.getLayoutManager().findViewByPosition(0), R.id.tv_name));
        controller.destroy();
    }

    @Test
    public void unpaidOrPendingPurchaseShowsFailureAndUserStaysNonVip() {
        // Both a canceled payment (no status) and a pending one (8000) must end in 支付失败, leave the
        // page open, start no screen and leave the user without rights.
        for (String status : new String[]{null, "8000"}) {
            MobclickAgent.events.clear();
            // Each round uses a fresh user so the earlier round's events and state cannot leak
            // into it.
            newUser();
            RechargeActivity page = buy(0, status);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
            assertNull(started());
            assertTrue(MobclickAgent.events.contains("pay_fail_android {\"fail_reason\":\""
                    + (status == null ? "用户取消" : "支付结果确认中") + "\"}"));
            assertFalse(UserData.isVip());
            assertEquals(2001, rightsCheck());
        }
    }

    @Test
    public void orderRefusedByServerHidesLoadingAndAllowsRetry() {
        // Without a token or id, and with no new sign-up, the server refuses the order with 登录失效.
        UserData.getInstance().setToken(null);
        UserData.getInstance().setUserId(-1);
        ActivityController<RechargeActivity> controller = open("vip_entry_2");
        RechargeActivity page = controller.get();
        for (int tap = 1; tap <= 2; tap++) {
            page.findViewById(R.id.tv_recharge).performClick();
            // The wait expects exactly one new toast per tap, and tap is copied into an
            // effectively final local so the lambda can read it.
            int shown = tap;
            AppRunner.await(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
            // The loading view must be hidden after each refusal; otherwise the second tap could
            // not start a new order.
            assertEquals(View.GONE, page.initLoadingView.getVisibility());
        }
        assertNull(started());
        controller.destroy();
    }

    /**
     * Checks that a payment with status 9000 shows 支付成功, closes the page and opens the success
     * screen. It reports click_unlock with 季卡, 49.9 and the vip_entry_1 scene. The server grants
     * rights at once, and the local VIP flag follows after the looper runs.
     */
    @Test
    public void paidPurchaseMakesUserVipAndOpensSuccessPage() {
        MobclickAgent.events.clear();
        newUser();
        assertEquals(2001, rightsCheck());
        RechargeActivity page = buy(1, "9000");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals(RechargeSuccessActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(MobclickAgent.events.contains(
                "click_unlock {\"sub_type\":\"季卡\",\"pay_amount\":\"49.9\",\"pay_scene\":\"vip_entry_1\"}"));
        // The server grants rights right after the submitted result, before the app's own VIP flag
        // has updated.
        assertEquals(0, rightsCheck());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The local VIP flag is set asynchronously, so the test waits for it instead of asserting
        // it right away.
        AppRunner.await(UserData::isVip);
    }
}
