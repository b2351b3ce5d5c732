/*
 * Streams 16-bit PCM from an AudioCaptor to listeners, and can drop chunks that a silence detector
 * flags. init, start, stop and release each post a Runnable to workHandler, so they run in posting
 * order on that handler's thread. Captured frames arrive on AudioCaptor's read thread through
 * onAudioFrameCaptured, and mFrameCaptureStart lets them through only between start and stop. Once
 * the release task has run, the looper has quit and isReleased is set, so later lifecycle calls
 * return at once.
 */
package com.youdao.audio.recorder;

import android.util.Log;

import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.AudioChunkWrapper16bit;
import com.youdao.audio.common.AudioExecutor;
import com.youdao.audio.common.IAudioer;
import com.youdao.audio.common.SimpleSilenceDetector;

import java.io.File;

/**
 *
 * Description: 线性pcm音频录制(边录制边回调音频数据)
 *
 */

public class AudioDefaultPcmStreamRecorder  extends AudioRecorder implements AudioCaptor.OnAudioFrameCapturedListener{

    private static final String TAG = "PcmStreamRecorder" ;

    private AudioCaptor mAudioCaptor;
    private final AudioRecordConfig mConfig;
    private OnAudioFrameRecordListener mListener;
    /**
     * Volatile because the handler thread writes it and the capture thread reads it.
     */
    private volatile boolean mFrameCaptureStart;

    private SilenceDetectorConfig mSilenceDetectorConfig;
    private SimpleSilenceDetector mSimpleSilenceDetector;
    private SilenceDetectorConfig.OnSilenceListener mSilenceListener;

    /**
     * A null config falls back to AudioRecordConfig.DEFAULT; a null sdConfig leaves silence
     * detection off.
     */
    public AudioDefaultPcmStreamRecorder(AudioRecordConfig config ,
                                  OnAudioFrameRecordListener listener ,
                                  SilenceDetectorConfig sdConfig) {
        mConfig = initConfig(config);
        mListener = listener;
        initSilenceConfig(sdConfig);
        init();
    }
    private AudioRecordConfig initConfig(AudioRecordConfig config) {
        return config == null ? AudioRecordConfig.DEFAULT : config;
    }

    /**
     * 静音检测相关配置
     */
    private void initSilenceConfig(SilenceDetectorConfig sdConfig){
        mSilenceDetectorConfig = sdConfig;
        if(mSilenceDetectorConfig != null){
            mSimpleSilenceDetector = new SimpleSilenceDetector(mSilenceDetectorConfig.getSilenceTimeThreshold(),
                    mSilenceDetectorConfig.getSilenceMode());
            mSilenceListener = mSilenceDetectorConfig.getListener();
        }
    }

    /**
     * 初始化录制器
     */
    @Override
    public void init() {
        // The captor is built and initialised on the handler thread; if initCapture fails, error 5
        // is reported and onInit is skipped.
        Runnable initRunnable = new Runnable() {
            @Override
            public void run() {
                mAudioCaptor = new AudioCaptor();
                mAudioCaptor.setOnAudioFrameCapturedListener(AudioDefaultPcmStreamRecorder.this);

                if (!mAudioCaptor.initCapture(mConfig)) {
                    onError(5);
                    return;
                }
                onInit();
            }
        };
        workHandler.post(initRunnable);
    }


    @Override
    public boolean isStarted() {
        // Returns false until the posted init task has created mAudioCaptor.
        return !isReleased && mAudioCaptor != null && mAudioCaptor.isCaptureStarted();
    }

    @Override
    public void onAudioFrameCaptured(byte[] audioData, int length) {
        Log.d(TAG, "onAudioFrameCaptured -- " + System.currentTimeMillis());
        // 仅处理16位pcm数据
        if (mFrameCaptureStart && mConfig.bitsPerSample() == 16) {
            // The wrapper holds the captor's reused buffer; setReadResult(length) marks how many
            // of its bytes are valid.
            AudioChunkWrapper wrapper = new AudioChunkWrapper16bit.Bytes(audioData);
            wrapper.setReadResult(length);

            if(mSimpleSilenceDetector != null) {
                // Traced: with a silence listener set, rs = -2 or -1 drops the chunk without a
                // callback, rs = 1500 calls onSilence(1500) and drops it, and rs <= -3 forwards
                // it. Without a silence listener, every chunk is forwarded.
                long rs = mSimpleSilenceDetector.checkSilence(wrapper);
                // audioChunkStart is paired with audioChunkEnd on both paths: the early return
                // below and the check after the frame block.
                mSimpleSilenceDetector.audioChunkStart();
                if(rs > -3L && mSilenceListener != null) {
                    if(rs > -1L) {
                        mSilenceListener.onSilence(rs);
                    }
                    mSimpleSilenceDetector.audioChunkEnd();
                    return;
                }

            }
            // The subclass hook runs first, then the per-frame listener.
            onAudioFrameRecorded(wrapper);

            if (mListener != null) {
                mListener.onAudioFrameRecorded(wrapper);
            }
        }
        if(mSimpleSilenceDetector != null) {
            mSimpleSilenceDetector.audioChunkEnd();
        }
    }

    /**
     * Captor stop and error callbacks do nothing here, so the captor's errors 8 and 9 do not reach
     * this recorder's listeners.
     */
    @Override
    public void onAudioFrameCaptureStopped() {
    }

    @Override
    public void onAudioFrameCaptureError(int error) {
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        if (isReleased) {
            return;
        }
        // The captor is released before the looper quits; tasks posted after the quit never run,
        // and isReleased and onRelease follow on this thread.
        Runnable releaseRunnable = new Runnable() {
            @Override
            public void run() {
                mAudioCaptor.releaseCapture();
                workHandler.getLooper().quit();

                isReleased = true;

                onRelease();
            }
        };
        workHandler.post(releaseRunnable);
    }

    /**
     * 开始录制
     */
    @Override
    public void start() {
        if (isReleased) {
            return;
        }
        Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                // Set before capture starts so that the loop's first frames pass the gate in
                // onAudioFrameCaptured.
                mFrameCaptureStart = true;
                if (mAudioCaptor.startCapture()) {
                    onStart();
                }
            }
        };
        workHandler.post(startRunnable);
    }

    /**
     * 停止录制
     */
    @Override
    public void stop() {
        if (isReleased) {
            return;
        }
        Runnable stopRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared before stopping so that frames read while the captor stops are dropped.
                mFrameCaptureStart = false;
                if (mAudioCaptor.stopCapture()) {
                    onStop();
                }
                Log.d(TAG, "stop -- " + System.currentTimeMillis());
            }
        };
        workHandler.post(stopRunnable);
    }

    @Override
    public void stop(final IAudioer.OnStopListener listener) {
        if (isReleased) {
            return;
        }
        Runnable stopRunnable = new Runnable() {
            @Override
            public void run() {
                mFrameCaptureStart = false;
                Log.d(TAG, "stop -- " + System.currentTimeMillis());
                if (mAudioCaptor.stopCapture()) {
                    AudioExecutor.executeInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onStop();
                            }
                        }
                    });
                }
            }
        };
        workHandler.post(stopRunnable);
    }
    /**
     * 创建一个录制器
     * @param config 录制时可配置的参数，如音频参数等，
     *               AudioRecordConfig.DEFAULT 即为默认参数， 也可修改默认参数
     * @param file 未使用
     * @param threshold 录制时静音的时间
     * @param listener 录制过程回调
     */
    public AudioDefaultPcmStreamRecorder(AudioRecordConfig config ,
                                         File file ,
                                         long threshold ,
                                         OnAudioRecordListener listener) {
        // The file is not used. A threshold above NO_SILENCE_CONFIG turns on detection that
        // forwards to this recorder's onSilence. mListener stays null, so frames are delivered
        // only through onAudioFrameRecorded.
        mConfig = initConfig(config);
        setOnAudioRecordListener(listener);

        if(threshold > SilenceDetectorConfig.NO_SILENCE_CONFIG) {
            initSilenceConfig(new SilenceDetectorConfig(threshold, new SilenceDetectorConfig.OnSilenceListener() {
                @Override
                public void onSilence(long duration) {
                    AudioDefaultPcmStreamRecorder.this.onSilence(duration);
                }
            }));
        }

        init();
    }

}
