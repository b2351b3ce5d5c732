/*
 * Builds the single Retrofit-backed ApiService. It uses an OkHttp client with TLS settings from
 * SslHelper, three interceptors and fixed timeouts, wrapped by Retrofit with Gson conversion and
 * RxJava 2 call adapting. Callers go through getInstance, which creates the client on first use.
 */
package network;

import net.alsanix.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import net.landevex.CommonParamsInterceptor;
import net.landevex.PassthroughInterceptor;
import net.landevex.RetryInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import ssl.SslHelper;

/**
 * The one Retrofit client. Its base URL is the setting api.base.url, by default the app's server.
 */
public class RetrofitClient {
    public static RetrofitClient instance = null;
    public final ApiService api;

    public static String baseUrl() {
        // Read on each call, but only the constructor uses it, so changing the property after the
        // first getInstance has no effect; Retrofit needs the value to end with a slash.
        return System.getProperty("api.base.url", "http://api.service.example:8080/");
    }

    public RetrofitClient() {
        // Interceptors run in the order added, so the common-parameter one sees each request
        // before the other two.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SslHelper.getSocketFactory(), SslHelper.getTrustManager())
                .hostnameVerifier(SslHelper.getHostnameVerifier())
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new PassthroughInterceptor())
                .addInterceptor(new RetryInterceptor(3))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // The second null check stops a thread that waited on the lock from building
                // another client after the first one set instance.
                if (instance == null)
                    instance = new RetrofitClient();
            }
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
