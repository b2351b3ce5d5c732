package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.ydtranslate.TranslateErrorCode;

/**
 * Stand-in for the Youdao SDK's OcrTranslateListener (the SDK is not served): the answer of a
 * photo translation.
 */
public interface OcrTranslateListener {

    void onResult(OCRTranslateResult result, String input, String requestId);

    void onError(TranslateErrorCode error, String requestId);
}
