package com.youdao.audio.common;

/**
 * Stand-in for the Youdao audio SDK's IAudioer (the SDK is not served): the verbs of a recorder.
 */
public interface IAudioer {

    void init();

    boolean isStarted();

    void start();

    void stop();

    void stop(OnStopListener listener);

    void release();

    interface OnStopListener {
        void onStop();
    }
}
