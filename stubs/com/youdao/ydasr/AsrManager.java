package com.youdao.ydasr;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.youdao.audio.util.AudioUtil;
import com.youdao.ydasr.asrengine.model.AsrResult;
import com.youdao.ydasr.asrengine.model.AsrResultCode;

import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Youdao speech recognition SDK's AsrManager (the SDK is not served): recognises
 * in process. Inserted 16-bit mono PCM is cut into 20 ms frames; a stretch of sound ended by
 * SENTENCE_TIMEOUT of silence, or by {@link #stop()}, is one sentence, recognised as its length
 * ("语音 1.6秒") and translated as that text marked with the target code. Silence alone gives
 * nothing; no sound within SILENT_TIMEOUT_START is reported once as an error. Listener calls come
 * on the main thread.
 */
public class AsrManager implements LifecycleEventObserver {

    public static final Companion Companion = new Companion();

    /** True: inserted audio is bare PCM. False: it starts with a 44-byte WAV header, skipped. */
    public boolean addWavHead;

    private final Handler main;
    private final AsrListener listener;
    private final byte[] frame;
    private final long pauseMs;
    private final long startTimeoutMs;
    private String to;
    private boolean connected;
    private int filled;
    private int skip;
    private long idleMs;
    private boolean heard;
    private long sentenceMs;
    private long silentMs;

    private AsrManager(Context context, ASRParams params, AsrListener listener) {
        Map<String, Object> values = params.params();
        main = new Handler(context.getMainLooper());
        this.listener = listener;
        frame = new byte[(Integer) values.get("RECORD_SIMPLE_RATE") / 50 * 2];
        pauseMs = (Long) values.get("SENTENCE_TIMEOUT");
        startTimeoutMs = (Long) values.get("SILENT_TIMEOUT_START");
    }

    public synchronized void setASRLanguage(String from, String to) {
        this.to = to;
    }

    /** Opens a session: the audio inserted from now on is recognised. */
    public synchronized void startConnect() {
        connected = true;
        filled = 0;
        skip = addWavHead ? 0 : 44;
        idleMs = 0;
        heard = false;
        sentenceMs = 0;
        silentMs = 0;
        main.post(listener::onAsrStart);
    }

    public synchronized void insertAudioBytes(byte[] bytes) {
        if (!connected) {
            return;
        }
        int i = Math.min(skip, bytes.length);
        skip -= i;
        for (; i < bytes.length; i++) {
            frame[filled++] = bytes[i];
            if (filled == frame.length) {
                filled = 0;
                onFrame(!AudioUtil.isSilent(frame, 0, frame.length));
            }
        }
    }

    /** Ends the session; a sentence in progress is recognised first. */
    public synchronized void stop() {
        if (!connected) {
            return;
        }
        if (sentenceMs > 0) {
            recognise();
        }
        connected = false;
        main.post(listener::onAsrStop);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            stop();
        }
    }

    private void onFrame(boolean sound) {
        if (sound) {
            heard = true;
            sentenceMs += silentMs + 20;
            silentMs = 0;
        } else if (sentenceMs > 0) {
            silentMs += 20;
            if (silentMs >= pauseMs) {
                recognise();
            }
        } else if (!heard && idleMs < startTimeoutMs && (idleMs += 20) >= startTimeoutMs) {
            final AsrResultCode code = new AsrResultCode("SILENT_TIMEOUT_START");
            main.post(() -> listener.onAsrError(code));
        }
    }

    private void recognise() {
        String text = String.format(Locale.ROOT, "语音 %.1f秒", sentenceMs / 1000f);
        final AsrResult result = new AsrResult(text, "[" + to + "] " + text);
        sentenceMs = 0;
        silentMs = 0;
        main.post(() -> listener.onAsrNext(result, true));
    }

    public static final class Companion {
        private Companion() {
        }

        /** A new manager for each session; the app id is not needed in process. */
        public AsrManager getInstance(Context context, String appId, ASRParams params, AsrListener listener) {
            return new AsrManager(context, params, listener);
        }
    }
}
