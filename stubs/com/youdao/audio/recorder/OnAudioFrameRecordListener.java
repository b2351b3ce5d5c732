package com.youdao.audio.recorder;

import com.youdao.audio.common.AudioChunkWrapper;

/**
 * Stand-in for the Youdao audio SDK's OnAudioFrameRecordListener (the SDK is not served): hears
 * each recorded chunk on the capture thread.
 */
public interface OnAudioFrameRecordListener {
    void onAudioFrameRecorded(AudioChunkWrapper chunk);
}
