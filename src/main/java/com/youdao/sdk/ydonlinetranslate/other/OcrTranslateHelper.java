/*
 * Turns an image translation request into a signed HTTP call, then turns the reply or failure into
 * listener callbacks with SDK error codes. translateImage builds the parameter string from the
 * parameters object and signs it. It posts the two signed values to a host chosen by
 * SdkHelper.isInternational() and parses the response as an OCRTranslateResult. Failed results go
 * through toErrorCode, which tries the shared ErrorCodeMapper first and the OCR-specific codes
 * after it. The image string and tag come back unchanged in the callbacks, so the caller can match
 * replies to requests.
 */
package com.youdao.sdk.ydonlinetranslate.other;

import android.content.Context;

import com.youdao.sdk.ydonlinetranslate.OCRTranslateResult;
import com.youdao.sdk.ydonlinetranslate.OcrTranslateListener;
import com.youdao.sdk.ydonlinetranslate.OcrTranslateParameters;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;

import bi.Logger;

import dv.HttpClient;

import ha.HttpErrorType;
import ha.ParamSigner;
import ha.SdkHelper;

import java.util.HashMap;
import java.util.Map;

public class OcrTranslateHelper {

    /**
     * 将错误码转成sdk错误码.
     * @param errorCode errorCode
     */
    public static TranslateErrorCode toErrorCode(int errorCode) {
        return mapOcrErrorCode(errorCode);
    }

    /**
     * 先按共用错误码转换,未识别时再按OCR错误码转换
     * @param errorCode 接口返回的错误码
     * @return TranslateErrorCode
     */
    private static TranslateErrorCode mapOcrErrorCode(int errorCode) {
        TranslateErrorCode translateErrorCode;
        // The outer switch has only a default branch, so every code runs through the shared mapper
        // first, and the OCR codes below are checked only when it gives UN_SPECIFIC_ERROR.
        switch (errorCode) {
            default:
                translateErrorCode = ErrorCodeMapper.map(errorCode);
                // OCR错误码
                if (translateErrorCode == TranslateErrorCode.UN_SPECIFIC_ERROR) {
                    // For example, 5004 becomes TRANS_QUERY_IMAGE_TOO_LARGE if the shared mapper
                    // left it unspecific, while a code not listed here, such as 5100, stays
                    // UN_SPECIFIC_ERROR.
                    switch (errorCode) {
                        case 5001:
                            translateErrorCode = TranslateErrorCode.TRANS_UNSUPPORT_OCRTYPE;
                            break;
                        case 5002:
                            translateErrorCode = TranslateErrorCode.TRANS_UNSUPPORT_OCR_IMG_TYPE;
                            break;
                        case 5003:
                            translateErrorCode = TranslateErrorCode.TRANS_UNSUPPORT_OCR_LANG_TYPE;
                            break;
                        case 5004:
                            translateErrorCode = TranslateErrorCode.TRANS_QUERY_IMAGE_TOO_LARGE;
                            break;
                        case 5005:
                            translateErrorCode = TranslateErrorCode.TRANS_UNSUPPORT_OCR_IMG_FILE;
                            break;
                        case 5006:
                            translateErrorCode = TranslateErrorCode.TRANS_EMPTY_IMG_FILE;
                            break;
                        case 5201:
                            translateErrorCode = TranslateErrorCode.TRANS_IMG_DECRYPT_ERROR;
                            break;
                        case 5301:
                            translateErrorCode = TranslateErrorCode.TRANS_OCR_PARA_QUERY_FAILED;
                            break;
                        case 5411:
                            translateErrorCode = TranslateErrorCode.TRANS_OCR_MAX_QUERY_COUNT_ERROR;
                            break;
                        case 5412:
                            translateErrorCode = TranslateErrorCode.TRANS_OCR_MAX_QUERY_SIZE_ERROR;
                            break;
                        default:
                    }
                }
                return translateErrorCode;
        }
    }

    /**
     * ocr翻译
     * @param img              图片
     * @param ocrListener      ocrListener
     * @param translateParameters 存放ocr翻译参数
     * @param context      context
     * @param tag          tag
     */
    public static void translateImage(final String img, final OcrTranslateListener ocrListener,
                                      OcrTranslateParameters translateParameters, Context context, final String tag) {

        Map<String, String> params = new HashMap();
        // sign must return at least two entries or the indexing throws; the first is sent as "s"
        // and the second as "et", and these two entries are the whole request body.
        String[] sign = ParamSigner.sign(translateParameters.paramString(context, img));
        params.put("s", sign[0]);
        params.put("et", sign[1]);
        // Only the host changes with the international setting; both hosts get the same OCR
        // translate path appended.
        String url = SdkHelper.isInternational() ? "https://inter.youdao.com" : "https://openapi.youdao.com";
        url += "/ocrtransopenapi";
        // The request is sent even when ocrListener is null, and its reply is then discarded; the
        // timeout is taken from the parameters object.
        HttpClient.request(url, params, new HttpClient.HttpCallback() {

            @Override
            public void onResult(String result) {
                if (ocrListener != null) {
                    OCRTranslateResult ocrTranslateResult = new OCRTranslateResult(result);
                    // The handler runs before success() is checked, so it sees failed replies as
                    // well as successful ones.
                    TranslateResultHandler.handle(ocrTranslateResult);
                    if (ocrTranslateResult.success()) {
                        ocrListener.onResult(ocrTranslateResult, img, tag);
                    } else {
                        // The server's numeric code is mapped through toErrorCode, so the listener
                        // only ever receives TranslateErrorCode values.
                        ocrListener.onError(OcrTranslateHelper.toErrorCode(ocrTranslateResult.getErrorCode()), tag);
                    }
                }
            }

            @Override
            public void onError(HttpErrorType type) {
                // Transport failures are logged even without a listener and are always reported as
                // HTTP_REQUEST_ERROR, so the specific HttpErrorType is not passed on.
                Logger.error("recogniz voice " + " http error:" + type.name());
                if (ocrListener != null) {
                    ocrListener.onError(TranslateErrorCode.HTTP_REQUEST_ERROR, tag);
                }
            }
        }, translateParameters.getTimeout());
    }
}
