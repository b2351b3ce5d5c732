/*
 * Describes an audio format by bits per sample, sample rate in Hz and channel count, all held in
 * public mutable fields.
 */
package audioformat;

public class AudioFormat {
    /**
     * Built as 16-bit samples at 16000 Hz in two channels.
     */
    public static final AudioFormat DEFAULT = new AudioFormat(1, 16, 16000, 2);
    public int bitsPerSample;
    public int channels;
    public int sampleRate;

    static {
        new AudioFormat(1, 16, 44100, 2);
        new AudioFormat(1, 16, 8000, 2);
        new AudioFormat(1, 16, 22000, 2);
        new AudioFormat(1, 12, 44100, 2);
        new AudioFormat(1, 12, 8000, 2);
        new AudioFormat(1, 12, 16000, 2);
        new AudioFormat(1, 12, 22000, 2);
    }

    /**
     * In the argument order, the sample rate comes before the channel count.
     */
    public AudioFormat(int mode, int bitsPerSample, int sampleRate, int channels) {
        this.bitsPerSample = bitsPerSample;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
