package com.youdao.sdk.ydonlinetranslate.other;

import com.youdao.sdk.ydonlinetranslate.OCRTranslateResult;

import bi.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Youdao SDK's reply handler (the SDK is not served): reads errorCode and
 * renderImage from the reply JSON into the result. A reply that is not JSON keeps error code -1.
 */
public class TranslateResultHandler {

    public static void handle(OCRTranslateResult result) {
        try {
            JSONObject reply = new JSONObject(result.getJson());
            result.setErrorCode(reply.getInt("errorCode"));
            result.setRenderImage(reply.optString("renderImage", null));
        } catch (JSONException e) {
            Logger.error("bad ocr reply: " + e.getMessage());
        }
    }
}
