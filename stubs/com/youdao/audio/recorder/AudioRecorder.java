package com.youdao.audio.recorder;

import android.os.Handler;
import android.os.HandlerThread;

import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.AudioExecutor;
import com.youdao.audio.common.IAudioer;

/**
 * Stand-in for the Youdao audio SDK's AudioRecorder (the SDK is not served): the base of the
 * recorders. Work runs in order on its own handler thread; the dispatchers tell the
 * {@link OnAudioRecordListener}, chunks on the calling (capture) thread, the rest on the main
 * thread.
 */
public abstract class AudioRecorder implements IAudioer {

    protected final Handler workHandler;
    protected volatile boolean isReleased;
    private OnAudioRecordListener listener;

    public AudioRecorder() {
        HandlerThread thread = new HandlerThread("yd-recorder");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    public void setOnAudioRecordListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    protected void onInit() {
        tell(() -> listener.onReady());
    }

    protected void onError(int error) {
        tell(() -> listener.onError(error));
    }

    protected void onStart() {
        tell(() -> listener.onStart());
    }

    protected void onStop() {
        tell(() -> listener.onStop());
    }

    protected void onRelease() {
        tell(() -> listener.onRelease());
    }

    protected void onSilence(long duration) {
        tell(() -> listener.onSilence(duration));
    }

    protected void onAudioFrameRecorded(AudioChunkWrapper chunk) {
        if (listener != null) {
            listener.onAudioFrameRecorded(chunk);
        }
    }

    private void tell(Runnable call) {
        if (listener != null) {
            AudioExecutor.executeInUIThread(call);
        }
    }
}
