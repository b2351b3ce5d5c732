package config;

/**
 * How spoken translations are voiced: 16 kHz audio in the female voice.
 */
public final class AudioConfig {
    /**
     * Sample rate in Hz: 16000 is the 16 kHz mentioned above.
     */
    public static final int RATE = 16000;
    public static final String VOICE = "0";
}
