package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's mRPC client (obfuscated name h; the SDK is not served). The Alipay
 * gateway cannot be reached from this build, so the two services datareport asks for answer "not
 * delivered", naming the gateway: DataReportService a failed DataReportResult,
 * BugTrackMessageService a JSON reply with success false. Never a success.
 */
public class h implements w {
    private final Context context;

    public h(Context context) {
        this.context = context;
    }

    @Override
    public <T> T a(Class<T> service, aa params) {
        String reason = "service unreachable: Alipay gateway " + params.url + " cannot be called from "
                + context.getPackageName();
        if (service == DataReportService.class) {
            return service.cast((DataReportService) request -> {
                DataReportResult result = new DataReportResult();
                result.success = false;
                result.resultCode = reason;
                return result;
            });
        }
        if (service == BugTrackMessageService.class) {
            Map<String, Object> reply = new HashMap<>();
            reply.put("success", false);
            reply.put("resultCode", reason);
            return service.cast((BugTrackMessageService) data -> new JSONObject(reply).toString());
        }
        throw new IllegalArgumentException("no mRPC service " + service.getName());
    }
}
