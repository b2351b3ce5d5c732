/*
 * Checks that merge copies both JSON objects into one, with the second one's value winning on a
 * shared key ("x" becomes "y"). A null argument counts as empty, so two nulls give an object with
 * no keys.
 */
package app.payment.util;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ParamMergerTest {

    @Test
    public void secondParamsWinAndNullsAreSkipped() throws Exception {
        JSONObject merged = ParamMerger.merge(new JSONObject("{\"a\":1,\"b\":\"x\"}"), new JSONObject("{\"b\":\"y\",\"c\":true}"));
        assertEquals(1, merged.getInt("a"));
        assertEquals("y", merged.getString("b"));
        assertEquals(true, merged.getBoolean("c"));
        assertEquals("{\"a\":1}", ParamMerger.merge(null, new JSONObject("{\"a\":1}")).toString());
        assertEquals(0, ParamMerger.merge(null, null).length());
    }
}
