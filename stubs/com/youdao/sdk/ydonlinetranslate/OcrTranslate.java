package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.ydonlinetranslate.other.OcrTranslateHelper;

/**
 * Stand-in for the Youdao SDK's OcrTranslate (the SDK is not served): hands the image to the held
 * OcrTranslateHelper, which signs the request and reads the reply.
 */
public class OcrTranslate {

    private final OcrTranslateParameters parameters;

    private OcrTranslate(OcrTranslateParameters parameters) {
        this.parameters = parameters;
    }

    public static OcrTranslate getInstance(OcrTranslateParameters parameters) {
        return new OcrTranslate(parameters);
    }

    /** base64: the image as base64; the listener hears on a background thread. */
    public void lookup(String base64, String requestId, OcrTranslateListener listener) {
        OcrTranslateHelper.translateImage(base64, listener, parameters, null, requestId);
    }
}
