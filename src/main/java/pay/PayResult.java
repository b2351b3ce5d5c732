/*
 * Copies the three fields out of an Alipay result map when it is built, so later changes to the
 * map are not seen.
 */
package pay;

import java.util.Map;

/**
 * Reads an Alipay result map (resultStatus, memo, result); a missing map or key reads as "".
 */
public final class PayResult {
    private final String resultStatus;
    private final String memo;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        memo = valueOf(rawResult, "memo");
        result = valueOf(rawResult, "result");
    }

    private static String valueOf(Map<String, String> map, String key) {
        // A null map and a missing or null key both give "", so none of the getters returns null.
        String value = map == null ? null : map.get(key);
        return value == null ? "" : value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
