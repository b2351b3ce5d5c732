package com.youdao.sdk.ydonlinetranslate;

/**
 * Stand-in for the Youdao SDK's OCRTranslateResult (the SDK is not served): the reply JSON and the
 * fields TranslateResultHandler reads from it. The error code stays -1 until it is handled.
 */
public class OCRTranslateResult {

    private final String json;
    private int errorCode = -1;
    private String renderImage;

    public OCRTranslateResult(String json) {
        this.json = json;
    }

    public boolean success() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getJson() {
        return json;
    }

    /** The rendered result image as base64 JPEG. */
    public String getRenderImage() {
        return renderImage;
    }

    public void setRenderImage(String renderImage) {
        this.renderImage = renderImage;
    }
}
