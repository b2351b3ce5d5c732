package network;

import cd.ul_2;

import java.util.concurrent.TimeUnit;

import net.landevex.CommonParamsInterceptor;
import net.landevex.PassthroughInterceptor;
import net.landevex.RetryInterceptor;

import tm.jo_2;

import ts.ce_2;

import ssl.SslHelper;

public class AppContext {
    public static AppContext instance = null;
    public final ApiService api;

    public AppContext() {
        ul_2 client = new ul_2.kq()
                .gw(SslHelper.getSocketFactory(), SslHelper.getTrustManager())
                .ox(SslHelper.getHostnameVerifier())
                .kq(new CommonParamsInterceptor())
                .kq(new PassthroughInterceptor())
                .kq(new RetryInterceptor(3))
                .qq(15, TimeUnit.SECONDS)
                .pd(30, TimeUnit.SECONDS)
                .xx(30, TimeUnit.SECONDS)
                .om();
        api = new ce_2.uo_2()
                .qq("http://api.service.example:8080/")
                .lq(client)
                .kq(jo_2.qq())
                .uo(ne.kq.qq())
                .vd()
                .qq(ApiService.class);
    }

    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null)
                    instance = new AppContext();
            }
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
