package com.youdao.sdk.ydtranslate;

import java.util.List;

/**
 * Stand-in for the Youdao SDK's TranslateListener (the SDK is not served): the answer of a
 * translation lookup, delivered on a background thread.
 */
public interface TranslateListener {

    void onResult(Translate result, String input, String requestId);

    void onResult(List<Translate> results, List<String> inputs, List<TranslateErrorCode> errors, String requestId);

    void onError(TranslateErrorCode error, String requestId);
}
