package app.payment.util;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayLoggerTest {

    @After
    public void unplug() {
        // The sink is static, so it is reset after each test to keep other tests from writing into
        // this test's list.
        PayLogger.sink = null;
    }

    @Test
    public void writesTaggedLinesIntoTheSink() {
        PayLogger.logThrowable(new IllegalStateException("no sink yet"));
        List<String> lines = new ArrayList<>();
        PayLogger.sink = lines::add;

        PayLogger.logThrowable(null);
        PayLogger.logThrowable(new IllegalStateException("签名错误"));
        PayLogger.logError("pay", "4000", new RuntimeException("超时"));
        PayLogger.logMessage("pay", "start");

        // Four calls were made after the sink was plugged in, and only the null throwable wrote
        // nothing.
        assertEquals(3, lines.size());
        for (String line : lines) {
            assertTrue(line, line.startsWith("[AlipaySDK] "));
        }
        assertTrue(lines.get(0).contains("java.lang.IllegalStateException: 签名错误"));
        assertTrue(lines.get(1).contains("java.lang.RuntimeException: 超时"));
    }
}
