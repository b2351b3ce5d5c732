package com.youdao.audio.common;

import java.util.Arrays;

/**
 * Stand-in for the Youdao audio SDK's AudioChunkWrapper (the SDK is not served): one read of
 * recorded audio, of which the first readResult bytes are valid.
 */
public abstract class AudioChunkWrapper {

    final byte[] data;
    int readResult;

    AudioChunkWrapper(byte[] data) {
        this.data = data;
        readResult = data.length;
    }

    public void setReadResult(int readResult) {
        this.readResult = readResult;
    }

    /** A copy of the valid bytes, so the recorder may refill its buffer. */
    public byte[] toBytes() {
        return Arrays.copyOf(data, readResult);
    }
}
