package com.youdao.ydasr.asrengine.model;

/**
 * Stand-in for the Youdao speech recognition SDK's AsrResultCode (the SDK is not served): why a
 * recognition session failed.
 */
public class AsrResultCode {

    private final String code;

    public AsrResultCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
