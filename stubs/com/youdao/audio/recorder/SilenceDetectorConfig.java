package com.youdao.audio.recorder;

import com.youdao.audio.common.SilenceMode;

/**
 * Stand-in for the Youdao audio SDK's SilenceDetectorConfig (the SDK is not served): how long a
 * silence must last before it is reported, and to whom.
 */
public class SilenceDetectorConfig {

    /** A threshold at or below this turns silence detection off. */
    public static final long NO_SILENCE_CONFIG = 0L;

    private final long silenceTimeThreshold;
    private final OnSilenceListener listener;

    public SilenceDetectorConfig(long silenceTimeThreshold, OnSilenceListener listener) {
        this.silenceTimeThreshold = silenceTimeThreshold;
        this.listener = listener;
    }

    public long getSilenceTimeThreshold() {
        return silenceTimeThreshold;
    }

    public SilenceMode getSilenceMode() {
        return SilenceMode.SILENCE_MODE_WITHOUT_SILENCE_FRAME;
    }

    public OnSilenceListener getListener() {
        return listener;
    }

    public interface OnSilenceListener {
        /** duration: milliseconds of silence so far. */
        void onSilence(long duration);
    }
}
