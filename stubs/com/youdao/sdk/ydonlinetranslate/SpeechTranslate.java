package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.ydtranslate.TranslateListener;

/**
 * Stand-in for the Youdao SDK's SpeechTranslate (the SDK is not served): translates recognised
 * speech text like {@link Translator}, voicing the result at the parameters' rate and voice.
 */
public class SpeechTranslate {

    private final SpeechTranslateParameters parameters;

    private SpeechTranslate(SpeechTranslateParameters parameters) {
        this.parameters = parameters;
    }

    public static SpeechTranslate getInstance(SpeechTranslateParameters parameters) {
        return new SpeechTranslate(parameters);
    }

    public void lookup(String input, String requestId, TranslateListener listener) {
        Translator.answer(input, requestId, parameters.getTo(), parameters.getRate(), parameters.getVoice(), listener);
    }
}
