package com.youdao.audio.recorder;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * Stand-in for the Youdao audio SDK's AudioRecordConfig (the SDK is not served): the
 * {@link android.media.AudioRecord} settings of a recording.
 */
public class AudioRecordConfig {

    /** Microphone, mono, 16 kHz, 16-bit PCM, 200 ms buffer. */
    public static final AudioRecordConfig DEFAULT = new AudioRecordConfig(MediaRecorder.AudioSource.MIC,
            AudioFormat.CHANNEL_IN_MONO, 16000, AudioFormat.ENCODING_PCM_16BIT, 6400);

    private final int source;
    private final int channelConfig;
    private final int sampleRateInHz;
    private final int encodingFormat;
    private final int bufferSize;

    public AudioRecordConfig(int source, int channelConfig, int sampleRateInHz, int encodingFormat, int bufferSize) {
        this.source = source;
        this.channelConfig = channelConfig;
        this.sampleRateInHz = sampleRateInHz;
        this.encodingFormat = encodingFormat;
        this.bufferSize = bufferSize;
    }

    public int source() {
        return source;
    }

    public int channelConfig() {
        return channelConfig;
    }

    public int sampleRateInHz() {
        return sampleRateInHz;
    }

    public int encodingFormat() {
        return encodingFormat;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int bitsPerSample() {
        return encodingFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }
}
