package com.youdao.sdk.ydonlinetranslate;

import android.content.Context;
import android.net.Uri;

import com.youdao.sdk.app.Language;

/**
 * Stand-in for the Youdao SDK's OcrTranslateParameters (the SDK is not served): the language pair
 * and timeout of a photo translation, and the form string of a request.
 */
public class OcrTranslateParameters {

    private final int timeout;
    private final Language from;
    private final Language to;

    private OcrTranslateParameters(Builder builder) {
        timeout = builder.timeout;
        from = builder.from;
        to = builder.to;
    }

    public int getTimeout() {
        return timeout;
    }

    /** The request's form string (from, to, q = the base64 image); the context is not needed here. */
    public String paramString(Context context, String img) {
        return new Uri.Builder().appendQueryParameter("from", from.code).appendQueryParameter("to", to.code)
                .appendQueryParameter("q", img).build().getEncodedQuery();
    }

    public static class Builder {
        private int timeout;
        private Language from;
        private Language to;

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder from(Language from) {
            this.from = from;
            return this;
        }

        public Builder to(Language to) {
            this.to = to;
            return this;
        }

        public OcrTranslateParameters build() {
            return new OcrTranslateParameters(this);
        }
    }
}
