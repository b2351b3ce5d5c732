/*
 * Rewrites outgoing POST form requests aimed at the app's base URL so they carry shared client
 * fields. intercept sends only POST requests to addCommonParams, which rebuilds the form. It
 * copies the original fields unchanged, pulls jsonData out and re-adds it, and appends channel,
 * version, app code, user, device identifiers and token taken from AppConfig and UserData.
 */
package net.landevex;

import android.text.TextUtils;

import app.core.AnalyticsManager;
import app.core.AppConfig;

import com.zenletec.wd.common.bean.UserData;

import java.io.IOException;
import java.net.URLDecoder;

import network.RetrofitClient;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为 POST 表单请求追加公共参数
 */
public class CommonParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        // Requests with any other method, such as GET, pass through untouched.
        boolean post = request.method().equals("POST");
        Request newRequest = request;
        if (post) {
            newRequest = addCommonParams(request);
        }
        return chain.proceed(newRequest);
    }

    public final Request addCommonParams(Request request) {
        // The URL check is a substring match on the full URL text, and only FormBody bodies
        // qualify; JSON or multipart POSTs are returned unchanged.
        if (request.url().toString().contains(RetrofitClient.baseUrl()) && request.body() instanceof FormBody) {
            FormBody.Builder oldFormBody = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            String jsonData = null;
            for (int i = 0; i < formBody.size(); i++) {
                if ("jsonData".equals(formBody.encodedName(i))) {
                    // Decoded here because add() encodes the value again, which keeps it from
                    // being encoded twice; if several jsonData fields exist, the last one wins.
                    jsonData = URLDecoder.decode(formBody.encodedValue(i));
                } else {
                    // Copied with addEncoded so the already-encoded names and values keep their
                    // exact text.
                    oldFormBody.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
            }
            AppConfig appConfig = AnalyticsManager.getManager().getConfig();
            // Common fields follow the copied ones, so jsonData ends up after them. A missing
            // jsonData is sent empty, a null or empty token is sent as an empty string, and a null
            // androidId or oaid would be concatenated into the text null.
            FormBody formBody1 = oldFormBody
                    .add("fromchannel", appConfig.channel)
                    .add("appver", appConfig.versionCode + "")
                    .add("appCode", appConfig.appCode + "")
                    .add("jsonData", jsonData == null ? "" : jsonData)
                    .add("userId", UserData.getInstance().getUserId() + "")
                    .add("androidId", AnalyticsManager.getManager().getConfig().androidId + "")
                    .add("oaid", AnalyticsManager.getManager().getConfig().oaid + "")
                    .add("markId", UserData.getInstance().getUId() + "")
                    .add("token", UserData.getInstance().getToken() == null || TextUtils.isEmpty(UserData.getInstance().getToken()) ? "" : UserData.getInstance().getToken())
                    .build();
            // newBuilder keeps the URL and headers and replaces only the body, still as a POST.
            return request.newBuilder().post(formBody1).build();
        } else {
            return request;
        }
    }


}
