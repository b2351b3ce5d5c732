package com.alipay.android.phone.mrpc.core;

/**
 * Stand-in for the Alipay SDK's mRPC call parameters (obfuscated name aa; the SDK is not served):
 * only the gateway URL that datareport sets.
 */
public class aa {
    String url;

    /** Sets the gateway URL the services are called on. */
    public void a(String url) {
        this.url = url;
    }
}
