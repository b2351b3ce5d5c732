/*
 * Retries a request when the rest of the chain throws IOException, making at most maxRetries
 * attempts and rethrowing the last failure. With maxRetries 3, a third failure rethrows that third
 * exception, while a success on any attempt is returned at once. Other exception types are not
 * caught and propagate on the first attempt.
 */
package net.landevex;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重试拦截器
 */
public final class RetryInterceptor implements Interceptor {

    public final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;

        int retryCount = 0;

        // With maxRetries 0 or less no attempt is made, and the generic IOException below is
        // thrown.
        while (response == null && retryCount < maxRetries) {
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                // IOException - 网络错误
                retryCount++;
                if (retryCount >= maxRetries) {
                    throw e;
                }
            }
        }

        if (response != null) {
            return response;
        }

        throw new IOException("Failed to make the request");
    }
}
