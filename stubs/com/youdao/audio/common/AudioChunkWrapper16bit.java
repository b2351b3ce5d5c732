package com.youdao.audio.common;

/**
 * Stand-in for the Youdao audio SDK's AudioChunkWrapper16bit (the SDK is not served): a chunk of
 * 16-bit little-endian PCM.
 */
public abstract class AudioChunkWrapper16bit extends AudioChunkWrapper {

    AudioChunkWrapper16bit(byte[] data) {
        super(data);
    }

    /** A 16-bit chunk over a byte buffer. */
    public static class Bytes extends AudioChunkWrapper16bit {
        public Bytes(byte[] data) {
            super(data);
        }
    }
}
