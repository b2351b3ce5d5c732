/*
 * Checks that addCommonParams adds the caller's fields to form bodies aimed at the app server and
 * leaves requests to other hosts untouched. The expected values come from the UserData singleton
 * and the AnalyticsManager config, so the test holds for whatever user the runner has set up.
 */
package net.landevex;

import android.text.TextUtils;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.common.bean.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import app.core.AppConfig;
import app.core.AnalyticsManager;
import network.RetrofitClient;
import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(AppRunner.class)
public class CommonParamsInterceptorTest {

    @Test
    public void addsTheCallerOnlyToAppServerForms() {
        CommonParamsInterceptor interceptor = new CommonParamsInterceptor();
        // The JSON mixes non-ASCII text, a space, '+' and '%', so any change made while the form
        // is rebuilt would show in jsonData.
        String json = "{\"originalText\":\"你好 world+1%\"}";
        Request request = new Request.Builder().url(RetrofitClient.baseUrl() + "translation/record")
                .post(new FormBody.Builder().add("jsonData", json).build()).build();
        FormBody body = (FormBody) interceptor.addCommonParams(request).body();
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < body.size(); i++) {
            form.put(body.name(i), body.value(i));
        }
        UserData user = UserData.Companion.getInstance();
        AppConfig config = AnalyticsManager.getManager().getConfig();
        assertEquals(json, form.get("jsonData"));
        assertEquals(String.valueOf(user.getUserId()), form.get("userId"));
        // An empty token is expected as an empty string.
        assertEquals(TextUtils.isEmpty(user.getToken()) ? "" : user.getToken(), form.get("token"));
        assertEquals(String.valueOf(user.getUId()), form.get("markId"));
        assertEquals("100", form.get("appver"));
        assertEquals(config.channel, form.get("fromchannel"));
        assertEquals(config.appCode, form.get("appCode"));

        Request other = new Request.Builder().url("https://openapi.youdao.com/api")
                .post(new FormBody.Builder().add("q", "你好").build()).build();
        // For a foreign host, the very same Request object comes back rather than a rebuilt one.
        assertSame(other, interceptor.addCommonParams(other));
    }
}
