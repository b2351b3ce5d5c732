package com.youdao.audio.common;

import com.youdao.audio.recorder.AudioRecordConfig;
import com.youdao.audio.util.AudioUtil;

/**
 * Stand-in for the Youdao audio SDK's SimpleSilenceDetector (the SDK is not served). Silence is
 * reckoned in audio time at the recorder's default format (16-bit mono at
 * {@link AudioRecordConfig#DEFAULT}'s rate). checkSilence answers -3 for a sounding chunk (to be
 * passed on), and for a silent one (withheld, the mode's rule): the length of the silence once it
 * first reaches the threshold, -2 before that, -1 after.
 */
public class SimpleSilenceDetector {

    private static final int BYTES_PER_MS = AudioRecordConfig.DEFAULT.sampleRateInHz() * 2 / 1000;

    private final long threshold;
    private long silentMs;
    private boolean reported;
    private boolean chunkAccepted;

    public SimpleSilenceDetector(long threshold, SilenceMode mode) {
        this.threshold = threshold;
    }

    public long checkSilence(AudioChunkWrapper chunk) {
        if (!AudioUtil.isSilent(chunk.data, 0, chunk.readResult)) {
            silentMs = 0;
            reported = false;
            return -3L;
        }
        silentMs += chunk.readResult / BYTES_PER_MS;
        if (!reported && silentMs >= threshold) {
            reported = true;
            return silentMs;
        }
        return reported ? -1L : -2L;
    }

    /** The recorder took the chunk just checked. */
    public void audioChunkStart() {
        chunkAccepted = true;
    }

    /**
     * Closes a chunk. One the recorder did not take means capture has stopped: the silence count
     * starts over for the next recording.
     */
    public void audioChunkEnd() {
        if (!chunkAccepted) {
            silentMs = 0;
            reported = false;
        }
        chunkAccepted = false;
    }
}
