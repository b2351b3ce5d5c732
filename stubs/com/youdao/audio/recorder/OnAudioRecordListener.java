package com.youdao.audio.recorder;

import com.youdao.audio.common.AudioChunkWrapper;

/**
 * Stand-in for the Youdao audio SDK's OnAudioRecordListener (the SDK is not served): the life of a
 * recorder. Chunks arrive on the capture thread, everything else on the main thread.
 */
public interface OnAudioRecordListener {
    void onReady();

    void onStart();

    void onStop();

    void onAudioFrameRecorded(AudioChunkWrapper chunk);

    void onError(int error);

    void onSilence(long silentTime);

    void onRelease();
}
