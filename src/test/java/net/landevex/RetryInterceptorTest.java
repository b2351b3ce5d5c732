/*
 * Checks RetryInterceptor against a chain built as a dynamic proxy. The proxy fails with
 * IOException for a set number of calls and then answers 200. A shared counter numbers the
 * failures, and its value appears in each exception message.
 */
package net.landevex;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class RetryInterceptorTest {

    private final Request request = new Request.Builder().url("http://127.0.0.1/viewUserInfo").build();
    private final AtomicInteger calls = new AtomicInteger();

    /** A chain whose first failures calls end in a network error. */
    private Interceptor.Chain chain(int failures) {
        return (Interceptor.Chain) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Interceptor.Chain.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("request")) {
                        return request;
                    }
                    // Every method other than request is counted. With failures set to 2, the
                    // third attempt succeeds, giving 3 calls.
                    if (calls.incrementAndGet() <= failures) {
                        throw new IOException("connection reset " + calls.get());
                    }
                    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
                });
    }

    @Test
    public void retriesNetworkErrorsUpToItsMax() throws Exception {
        assertEquals(200, new RetryInterceptor(3).intercept(chain(2)).code());
        assertEquals(3, calls.get());

        // Both chains share the counter, so it is reset between the two cases.
        calls.set(0);
        // With a maximum of 3 and five planned failures, the exception from the third attempt is
        // the one rethrown, and no fourth call is made.
        IOException e = assertThrows(IOException.class, () -> new RetryInterceptor(3).intercept(chain(5)));
        assertEquals("connection reset 3", e.getMessage());
        assertEquals(3, calls.get());
    }
}
