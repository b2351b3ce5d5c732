package com.youdao.sdk.ydonlinetranslate;

import com.youdao.audio.util.AudioUtil;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;

/**
 * Stand-in for the Youdao SDK's Translator (the SDK is not served): translates in process. The
 * translation is the input marked with the target language code ("[en] 你好"), and its spoken form
 * is a WAV file of tones, one per character, written to the temp directory.
 */
public class Translator {

    /** Tone length per character, and the most characters voiced. */
    private static final int TONE_MS = 80;
    private static final int MAX_TONES = 60;

    private final TranslateParameters parameters;

    private Translator(TranslateParameters parameters) {
        this.parameters = parameters;
    }

    public static Translator getInstance(TranslateParameters parameters) {
        return new Translator(parameters);
    }

    public void lookup(String input, String requestId, TranslateListener listener) {
        answer(input, requestId, parameters.getTo(), 16000, "", listener);
    }

    /**
     * Answers on a background thread: empty input is an error, otherwise the marked translation
     * with a speech file at the given sample rate, pitched by the voice name.
     */
    static void answer(final String input, final String requestId, final Language to, final int rate,
                       final String voice, final TranslateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (input == null || input.trim().isEmpty()) {
                    listener.onError(TranslateErrorCode.INPUT_PARAM_ILLEGAL, requestId);
                    return;
                }
                String translation = "[" + to.code + "] " + input;
                try {
                    listener.onResult(new Translate(input, Collections.singletonList(translation),
                            speak(translation, rate, 200 + Math.floorMod(voice.hashCode(), 300))), input, requestId);
                } catch (IOException e) {
                    listener.onError(TranslateErrorCode.UN_SPECIFIC_ERROR, requestId);
                }
            }
        }, "yd-translate").start();
    }

    /** Writes the text as a 16-bit mono WAV: each character a tone whose pitch follows its code. */
    private static String speak(String text, int rate, int pitch) throws IOException {
        int tones = Math.min(text.length(), MAX_TONES);
        int perTone = rate * TONE_MS / 1000;
        ByteBuffer pcm = ByteBuffer.allocate(tones * perTone * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int t = 0; t < tones; t++) {
            double hz = pitch * Math.pow(2, (text.charAt(t) % 12) / 12.0);
            for (int i = 0; i < perTone; i++) {
                pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
            }
        }
        File file = new File(System.getProperty("java.io.tmpdir"),
                "yd_speech_" + Integer.toHexString((text + rate + pitch).hashCode()) + ".wav");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(AudioUtil.wavHeader(pcm.capacity(), rate, 1, 16));
            out.write(pcm.array());
        }
        return file.getAbsolutePath();
    }
}
