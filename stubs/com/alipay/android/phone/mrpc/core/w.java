package com.alipay.android.phone.mrpc.core;

/**
 * Stand-in for the Alipay SDK's mRPC service factory (obfuscated name w; the SDK is not served).
 */
public interface w {
    /** Returns the service of the given interface, called through the gateway in params. */
    <T> T a(Class<T> service, aa params);
}
