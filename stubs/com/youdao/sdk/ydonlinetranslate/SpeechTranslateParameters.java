package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.app.Language;

/**
 * Stand-in for the Youdao SDK's SpeechTranslateParameters (the SDK is not served): the language
 * pair, the sample rate and voice of the spoken result, and the request timeout.
 */
public class SpeechTranslateParameters {

    private final String source;
    private final Language from;
    private final Language to;
    private final int rate;
    private final String voice;
    private final int timeout;

    private SpeechTranslateParameters(Builder builder) {
        source = builder.source;
        from = builder.from;
        to = builder.to;
        rate = builder.rate;
        voice = builder.voice;
        timeout = builder.timeout;
    }

    public Language getTo() {
        return to;
    }

    public int getRate() {
        return rate;
    }

    public String getVoice() {
        return voice;
    }

    public static class Builder {
        private String source;
        private Language from;
        private Language to;
        private int rate = 16000;
        private String voice = "";
        private int timeout;

        public Builder source(String source) {
            this.source = source;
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

        public Builder rate(int rate) {
            this.rate = rate;
            return this;
        }

        public Builder voice(String voice) {
            this.voice = voice;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public SpeechTranslateParameters build() {
            return new SpeechTranslateParameters(this);
        }
    }
}
