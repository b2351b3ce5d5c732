/*
 * Calls RemoteRepository against the server configured for the runner and checks the replies. into
 * wraps a list in an ApiObserver that appends each success, and ApiObserverTest reuses it. Replies
 * arrive asynchronously, so each test polls the list sizes with AppRunner.await. The first test
 * registers the device and saves that user, then expects the user-data and rights calls to name
 * the same user through the common parameters alone.
 */
package network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.UserData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.AnalyticsManager;
import app.core.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class RemoteRepositoryTest {

    /**
     * Only onSuccess is overridden, so the list grows only with replies handed to onSuccess.
     */
    static <T> ApiObserver<T> into(List<T> replies) {
        return new ApiObserver<T>() {
            @Override
            public void onSuccess(T t, String s) {
                replies.add(t);
            }
        };
    }

    @Test
    public void registeredDeviceIsKnownToTheServerByItsCommonParams() {
        RemoteRepository repo = ApiHolder.provider.getService();
        List<UserData> users = new ArrayList<>();
        repo.getUserDataByDevice().subscribe(into(users));
        AppRunner.await(() -> users.size() == 1);
        UserData registered = users.get(0);
        assertEquals(0, registered.getErrorCode());
        AnalyticsManager.getManager().saveUser(registered);
        assertTrue(UserData.isLogin());

        List<BaseBean> rights = new ArrayList<>();
        // Both calls run at once and add to the same users list. The wait counts the second user
        // together with the first.
        repo.getUserData().subscribe(into(users));
        repo.getTranslateType(3).subscribe(into(rights));
        AppRunner.await(() -> users.size() == 2 && rights.size() == 1);
        UserData me = users.get(1);
        assertEquals(0, me.getErrorCode());
        assertEquals(registered.getUserId(), me.getUserId());
        assertEquals(registered.getMarkId(), me.getMarkId());
        // getTranslateType(3) is expected to succeed, with error code 0 and an empty message,
        // exactly when the user's VIP level is above 0.
        assertEquals(me.getVipLevel() > 0, rights.get(0).getErrorCode() == 0);
        assertEquals(me.getVipLevel() > 0, TextUtils.isEmpty(rights.get(0).getErrorMsg()));
    }

    @Test
    public void deviceInfoPayloadCarriesTheConfigAndIsTakenByTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppConfig config = AnalyticsManager.getManager().getConfig();
        RemoteRepository repo = ApiHolder.provider.getService();
        // The payload is parsed again from its string form, so the checks read the serialized
        // JSON.
        JSONObject payload = new JSONObject(repo.buildDeviceInfo().toString());
        JSONObject apk = payload.getJSONObject("apkinfo");
        assertEquals(app.getPackageName(), apk.getString("pname"));
        assertEquals("100", apk.getString("pversion"));
        assertEquals(config.channel, apk.getString("channel_id"));
        assertEquals(Build.BRAND, payload.getJSONObject("deviceInfo").getString("brands"));
        assertEquals(Build.MODEL, payload.getJSONObject("deviceInfo").getString("model"));
        // The key first_Iinstall_time is used exactly as the payload spells it, and its value must
        // equal the config's first open time.
        assertEquals(config.firstOpenTime.longValue(), payload.getJSONObject("specialInfo").getLong("first_Iinstall_time"));
        assertFalse(payload.getBoolean("alipay"));

        List<BaseBean> replies = new ArrayList<>();
        repo.uploadPrivacy().subscribe(into(replies));
        AppRunner.await(() -> replies.size() == 1);
        assertEquals(0, replies.get(0).getErrorCode());
        // uploadPrivacy is expected to answer with error code 0 and a non-empty markId.
        assertFalse(TextUtils.isEmpty(replies.get(0).getMarkId()));
    }
}
