/*
 * Connects the microphone to a streaming speech recogniser and passes each recognised text to a
 * single static callback. start() first tears down any earlier session, then creates the
 * recogniser, connects it, and starts a recorder whose PCM chunks are written straight into that
 * recogniser. stop() releases both. Both methods lock on the class, so a session cannot be started
 * and stopped at the same time.
 */
package unnamed;

import com.youdao.audio.recorder.AudioDefaultPcmStreamRecorder;
import com.youdao.audio.recorder.AudioRecordConfig;
import com.youdao.ydasr.ASRParams;
import com.youdao.ydasr.AsrListener;
import com.youdao.ydasr.AsrManager;
import com.youdao.ydasr.asrengine.model.AsrResult;
import com.youdao.ydasr.asrengine.model.AsrResultCode;

import app.core.AnalyticsManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Streaming speech recognition for the dialogue screen: the microphone's PCM frames go to the
 * recogniser, and each recognised sentence is handed to the callback on a worker thread.
 */
public final class WsManager {

    /**
     * Read each time a result arrives, so a callback set after start() still gets later texts.
     */
    private static Function1<? super String, Unit> callback;
    private static AudioDefaultPcmStreamRecorder recorder;
    private static AsrManager asrManager;

    private static final AsrListener asrListener = new AsrListener() {
        @Override
        public void onAsrNext(AsrResult result, boolean isFinal) {
            // isFinal is not checked, so interim results are passed on as well as finished ones.
            String text = result.getResult().getContext();
            Function1<? super String, Unit> target = callback;
            if (target != null) {
                // The callback value is read into a local first, so a later setCallback(null)
                // cannot affect a thread that has already been started.
                new Thread(() -> target.invoke(text)).start();
            }
        }

        @Override
        public void onAsrError(AsrResultCode code) {
            // a failed sentence gives no text
        }

        @Override
        public void onBluetoothAudioConnected() {
        }

        @Override
        public void onBluetoothAudioDisconnected() {
        }

        @Override
        public void onAsrReconnecting() {
        }

        @Override
        public void onAsrStart() {
        }

        @Override
        public void onAsrStop() {
        }

        @Override
        public void onAsrRestart() {
        }

        @Override
        public void onAsrVolumeChange(float volume) {
        }

        @Override
        public void onAsrSilentStart() {
        }

        @Override
        public void onAsrSilentEnd() {
        }
    };

    public static void setCallback(Function1<? super String, Unit> onText) {
        callback = onText;
    }

    public static synchronized void start() {
        // Stopping first means a second start() releases the earlier recorder and recogniser
        // instead of leaving them running.
        stop();
        AnalyticsManager manager = AnalyticsManager.getManager();
        AsrManager asr = AsrManager.Companion.getInstance(manager.getContext(), manager.getConfig().appId,
                new ASRParams.Builder().build(), asrListener);
        asr.addWavHead = true;
        asr.startConnect();
        asrManager = asr;
        recorder = new AudioDefaultPcmStreamRecorder(AudioRecordConfig.DEFAULT,
                chunk -> asr.insertAudioBytes(chunk.toBytes()), null);
        recorder.start();
    }

    public static synchronized void stop() {
        // The recorder is stopped before the recogniser, so no new chunk is written into a
        // recogniser that is shutting down; the nulled fields make repeated stop() calls do
        // nothing.
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        if (asrManager != null) {
            asrManager.stop();
            asrManager = null;
        }
    }
}
