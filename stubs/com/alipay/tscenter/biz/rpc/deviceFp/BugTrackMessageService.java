package com.alipay.tscenter.biz.rpc.deviceFp;

/**
 * Stand-in for the Alipay SDK's bug-track RPC interface (the SDK is not served).
 */
public interface BugTrackMessageService {
    /** Sends the URL-encoded log; answers a JSON object with a boolean "success". */
    String logCollect(String data);
}
