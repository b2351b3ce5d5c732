/*
 * Hands the chain's request to chain.proceed untouched, so the response and any IOException come
 * straight from later interceptors.
 */
package net.landevex;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 直通拦截器 - 不执行任何操作，直接传递请求
 */
public class PassthroughInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 直接传递请求，不做任何修改
        return chain.proceed(chain.request());
    }
}
