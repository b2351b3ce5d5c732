package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import status.ResultStatus;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK is not served): payV2 never reaches Alipay and
 * answers unpaid, {"resultStatus":"6001","memo":"用户取消","result":""}.
 * TEST-ONLY hook: {@link #setNextResult(String)} makes the next payV2 call alone answer that status
 * (memo from ResultStatus, an unknown code as 4000; for 9000 the result names the orderInfo). App
 * code must never call it.
 */
public class PayTask {
    private static final AtomicReference<String> nextResult = new AtomicReference<>();

    /** The activity the SDK would show its pay page over. */
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test-only: the resultStatus the next payV2 call answers. */
    public static void setNextResult(String resultStatus) {
        nextResult.set(resultStatus);
    }

    /**
     * Returns at once; Alipay's payV2 blocks until its pay page closes.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String forced = nextResult.getAndSet(null);
        ResultStatus status = forced == null ? ResultStatus.CANCELED : ResultStatus.fromCode(Integer.parseInt(forced));
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", Integer.toString(status.getCode()));
        result.put("memo", status.getMemo());
        result.put("result", status == ResultStatus.SUCCEEDED
                ? new JSONObject(Collections.singletonMap("order_info", orderInfo)).toString() : "");
        return result;
    }
}
