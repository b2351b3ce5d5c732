/*
 * Tests ApiObserver in three cases: an expired session, attribution events driven by a reply's CSJ
 * fields, and a stream error. Each test instance shares one observer that collects into delivered,
 * built with RemoteRepositoryTest.into. The first test restores the user's token and id in finally
 * because UserData is a single shared instance.
 */
package network;

import com.umeng.analytics.MobclickAgent;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.UserData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AnalyticsManager;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ApiObserverTest {

    private final List<BaseBean> delivered = new ArrayList<>();
    private final ApiObserver<BaseBean> observer = RemoteRepositoryTest.into(delivered);

    @Test
    public void expiredSessionIsResetWithAToast() {
        UserData user = UserData.Companion.getInstance();
        String token = user.getToken();
        long userId = user.getUserId();
        try {
            user.setUserId(1000);
            user.setToken("expired");
            List<UserData> replies = new ArrayList<>();
            // The request goes out with user id 1000 and the token expired. The test then expects
            // error code 4002, a logged-out user with id -1 and an empty token, and the toast
            // 登录失效.
            ApiHolder.provider.getService().getUserData().subscribe(RemoteRepositoryTest.into(replies));
            AppRunner.await(() -> !replies.isEmpty());
            assertEquals(4002, replies.get(0).getErrorCode());
            assertEquals(-1, user.getUserId());
            assertEquals("", user.getToken());
            assertFalse(UserData.isLogin());
            assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
        } finally {
            user.setToken(token);
            user.setUserId(userId);
        }
    }

    @Test
    public void attributionEventsFollowTheCsjRules() throws Exception {
        AnalyticsManager manager = AnalyticsManager.getManager();
        manager.setPrivacyAgreed(true);
        manager.initSdks();
        MobclickAgent.events.clear();
        // Before any reply arrives, the CSJ init time reads -1.
        assertEquals(-1L, (long) manager.getCsjInitTime());
        BaseBean bean = new BaseBean();
        bean.setIsUoloadCsj(1);
        bean.setEventNameList(Arrays.asList("initialize_csj", "pay_success"));
        long before = System.currentTimeMillis();
        // A reply with the upload flag set and initialize_csj in its list records the current time
        // as the CSJ init time. It logs exactly one event, grown_attribution_event_key_behavior
        // with empty parameters, and pay_success in the same list adds nothing.
        observer.onNext(bean);
        long initTime = manager.getCsjInitTime();
        assertTrue(initTime >= before && initTime <= System.currentTimeMillis());
        assertEquals(Arrays.asList("grown_attribution_event_key_behavior {}"), MobclickAgent.events);

        // CSJ started a day and a second ago
        RuntimeEnvironment.getApplication().getSharedPreferences("wd_manager", 0).edit()
                .putLong("csj_init_time", System.currentTimeMillis() - 86_401_000L).commit();
        // Once the init time is 86,401,000 ms old, pay_success is logged as upload_csj_fail, and
        // renew logs nothing. The text after that 16-character prefix and its space is JSON whose
        // event_name is pay_success.
        bean.setEventNameList(Arrays.asList("pay_success", "renew"));
        observer.onNext(bean);
        assertEquals(2, MobclickAgent.events.size());
        String fail = MobclickAgent.events.get(1);
        assertTrue(fail, fail.startsWith("upload_csj_fail "));
        assertEquals("pay_success", new JSONObject(fail.substring(16)).getString("event_name"));

        bean.setEventNameList(Arrays.asList("", "renew"));
        observer.onNext(bean);
        bean.setIsUoloadCsj(0);
        bean.setEventNameList(Arrays.asList("renew"));
        // Neither an empty name nor a flag of 0 logs anything, yet every reply still reaches
        // onSuccess: four replies give four deliveries.
        observer.onNext(bean);
        assertEquals(2, MobclickAgent.events.size());
        assertEquals(4, delivered.size());
    }

    @Test
    public void errorsToastWithoutDelivering() {
        // A socket timeout shows the toast onError--服务器异常 and delivers nothing.
        Observable.<BaseBean>error(new SocketTimeoutException("timeout")).subscribe(observer);
        assertEquals("onError--服务器异常", ShadowToast.getTextOfLatestToast());
        assertTrue(delivered.isEmpty());
    }
}
