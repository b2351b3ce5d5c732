package com.youdao.sdk.ydonlinetranslate.other;

import com.youdao.sdk.ydtranslate.TranslateErrorCode;

/**
 * Stand-in for the Youdao SDK's shared error-code table (the SDK is not served): maps a service
 * code below 5000 to its TranslateErrorCode; OCR codes (5000 and up) and unknown codes give
 * UN_SPECIFIC_ERROR, so OcrTranslateHelper's own table decides those.
 */
public class ErrorCodeMapper {

    public static TranslateErrorCode map(int code) {
        for (TranslateErrorCode error : TranslateErrorCode.values()) {
            if (error.getCode() == code && code < 5000) {
                return error;
            }
        }
        return TranslateErrorCode.UN_SPECIFIC_ERROR;
    }
}
