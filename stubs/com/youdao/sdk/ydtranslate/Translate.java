package com.youdao.sdk.ydtranslate;

import java.util.List;

/**
 * Stand-in for the Youdao SDK's Translate (the SDK is not served): one translation result, the
 * query, its translations and the location of its spoken form.
 */
public class Translate {

    private final String query;
    private final List<String> translations;
    private final String resultSpeakUrl;

    public Translate(String query, List<String> translations, String resultSpeakUrl) {
        this.query = query;
        this.translations = translations;
        this.resultSpeakUrl = resultSpeakUrl;
    }

    public String getQuery() {
        return query;
    }

    public List<String> getTranslations() {
        return translations;
    }

    /** Absolute path of a WAV file that MediaPlayer can play. */
    public String getResultSpeakUrl() {
        return resultSpeakUrl;
    }
}
