package com.youdao.audio.util;

import android.media.AudioRecord;

import com.youdao.audio.recorder.AudioRecordConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the Youdao audio SDK's AudioUtil (the SDK is not served): buffer sizing, the
 * loudness test for 16-bit PCM and the WAV header the recorder and the speech stand-ins write.
 */
public class AudioUtil {

    /** RMS below this (of 32767) counts as silence. */
    private static final int SILENCE_RMS = 500;

    public static int getMinBufferSize(AudioRecordConfig config) {
        return AudioRecord.getMinBufferSize(config.sampleRateInHz(), config.channelConfig(), config.encodingFormat());
    }

    /** Whether the 16-bit little-endian samples in pcm[offset, offset + length) are silent. */
    public static boolean isSilent(byte[] pcm, int offset, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i < samples; i++) {
            int s = (short) ((pcm[offset + 2 * i] & 0xff) | (pcm[offset + 2 * i + 1] << 8));
            sum += (long) s * s;
        }
        return samples == 0 || Math.sqrt((double) sum / samples) < SILENCE_RMS;
    }

    /** The 44-byte header of a PCM WAV file holding pcmBytes bytes of audio. */
    public static byte[] wavHeader(int pcmBytes, int sampleRate, int channels, int bitsPerSample) {
        int blockAlign = channels * bitsPerSample / 8;
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(36 + pcmBytes).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort((short) blockAlign)
                .putShort((short) bitsPerSample).put("data".getBytes()).putInt(pcmBytes).array();
    }
}
