/*
 * Tests the Alipay pay and sign-in flows, listening on the default EventBus for the MessageEvents
 * that PayManager posts. The test registers itself before each test and unregisters after, so
 * posted holds only that test's events. posted is a CopyOnWriteArrayList so it can be read while
 * events are added. signIn builds the main activity and waits until a user is logged in, which the
 * order and bind calls depend on.
 */
package pay;

import com.alipay.sdk.app.PayTask;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.R;
import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.RechargetResultP;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AnalyticsManager;
import event.MessageEvent;
import network.ApiHolder;
import network.ApiObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(AppRunner.class)
public class PayManagerTest {

    private final List<MessageEvent<?>> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent<?> event) {
        posted.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    private static MainActivity signIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.await(UserData::isLogin);
        return main;
    }

    @Test
    public void payPostsAlipayResultWhichIsUnpaidUnlessTestHookSet() {
        signIn();
        String[] order = new String[1];
        // An order for plan vip_entry_1 is fetched from the server. It is kept in a one-element
        // array because the anonymous observer cannot assign a local variable.
        ApiHolder.provider.getService().getAliPayInfo(1, "vip_entry_1").subscribe(new ApiObserver<AliBeanP>() {
            @Override
            public void onSuccess(AliBeanP data, String s) {
                order[0] = data.getOrderInfo();
            }
        });
        AppRunner.await(() -> order[0] != null);

        // Three payments use the same order. Without a hook the status is 6001, and after
        // PayTask.setNextResult("9000") it is 9000. The third payment shows that the hook covers
        // one payment only.
        String[] hooks = {null, "9000", null};
        String[] expected = {"6001", "9000", "6001"};
        for (int i = 0; i < hooks.length; i++) {
            if (hooks[i] != null) {
                PayTask.setNextResult(hooks[i]);
            }
            AnalyticsManager.getManager().getJumpHandler().startAliPay(order[0]);
            int count = i + 1;
            // count is an effectively final copy for the lambda, and the wait lasts until the
            // event for this round has arrived.
            AppRunner.await(() -> posted.size() == count);
            assertEquals(PayManager.CODE_PAY_RESULT, posted.get(i).getCode());
            RechargetResultP result = (RechargetResultP) posted.get(i).getData();
            assertEquals(order[0], result.getPayInfo());
            assertEquals(expected[i], result.getResult().get("resultStatus"));
        }
    }

    @Test
    public void bindingAlipayPostsTheSignInRefusal() {
        MainActivity main = signIn();
        // The bind click is expected to post CODE_AUTH_RESULT with resultStatus 6001 and no
        // auth_code in result. It then toasts 用户取消 and leaves isAuthZfb at 0.
        main.findViewById(R.id.ll_bind_ali).performClick();
        AppRunner.await(() -> !posted.isEmpty());
        assertEquals(PayManager.CODE_AUTH_RESULT, posted.get(0).getCode());
        Map<?, ?> result = (Map<?, ?>) posted.get(0).getData();
        assertEquals("6001", result.get("resultStatus"));
        assertFalse(String.valueOf(result.get("result")).contains("auth_code"));
        AppRunner.await(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, UserData.getInstance().isAuthZfb());
    }
}
