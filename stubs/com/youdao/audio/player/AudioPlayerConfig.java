package com.youdao.audio.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Stand-in for the Youdao audio SDK's AudioPlayerConfig (the SDK is not served): the
 * {@link AudioTrack} settings the held AudioPlayer plays with.
 */
public class AudioPlayerConfig {

    /** 16 kHz mono 16-bit PCM on the music stream, streamed. */
    public static final AudioPlayerConfig DEFAULT = new AudioPlayerConfig(16000, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, AudioManager.STREAM_MUSIC, AudioTrack.MODE_STREAM);

    private final int sampleRateInHz;
    private final int channelConfig;
    private final int encodingFormat;
    private final int streamType;
    private final int mode;

    private AudioPlayerConfig(int sampleRateInHz, int channelConfig, int encodingFormat, int streamType, int mode) {
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.encodingFormat = encodingFormat;
        this.streamType = streamType;
        this.mode = mode;
    }

    public int sampleRateInHz() {
        return sampleRateInHz;
    }

    public int channelConfig() {
        return channelConfig;
    }

    public int encodingFormat() {
        return encodingFormat;
    }

    public int streamType() {
        return streamType;
    }

    public int mode() {
        return mode;
    }
}
