/*
 * Checks that parseResultsSafely reads "key={value}" pairs separated by ';'. It strips one pair of
 * outer braces and keeps the braces inside the result's JSON. Input not in that form gives the
 * user-canceled answer: status 6001, memo 用户取消 and an empty result. matchGroup returns the second
 * capture group, or "?" when the pattern does not match.
 */
package app.payment.util;

import org.junit.Test;

import java.util.Map;

import tracking.TrackingContext;

import static org.junit.Assert.assertEquals;

public class ResultParserTest {

    @Test
    public void parsesPayResultAndFallsBackToCanceled() {
        Map<String, String> result = ResultParser.parseResultsSafely(new TrackingContext(),
                "resultStatus={9000};memo={处理成功};result={{\"code\":\"10000\"}}");
        assertEquals("9000", result.get("resultStatus"));
        assertEquals("处理成功", result.get("memo"));
        assertEquals("{\"code\":\"10000\"}", result.get("result"));

        Map<String, String> broken = ResultParser.parseResultsSafely(new TrackingContext(), "resultStatus=9000");
        assertEquals("6001", broken.get("resultStatus"));
        assertEquals("用户取消", broken.get("memo"));
        assertEquals("", broken.get("result"));

        // Group 1 is "code" and group 2 the digits, so the digits "10000" come back.
        assertEquals("10000", ResultParser.matchGroup("code=10000;", "(code)=(\\d+)"));
        assertEquals("?", ResultParser.matchGroup("memo=x", "(code)=(\\d+)"));
    }
}
