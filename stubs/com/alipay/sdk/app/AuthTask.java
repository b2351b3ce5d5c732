package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import status.ResultStatus;

/**
 * Stand-in for the Alipay SDK's AuthTask (the SDK is not served): sign-in cannot happen, so authV2
 * always refuses, {"resultStatus":"6001","memo":"用户取消","result":""}, with no auth_code.
 */
public class AuthTask {
    /** The activity the SDK would show its sign-in page over. */
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once and ignores authInfo; Alipay's authV2 opens its sign-in page.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", Integer.toString(ResultStatus.CANCELED.getCode()));
        result.put("memo", ResultStatus.CANCELED.getMemo());
        result.put("result", "");
        return result;
    }
}
