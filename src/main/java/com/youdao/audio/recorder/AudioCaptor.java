/*
 * Wraps an Android AudioRecord for PCM capture. initCapture sizes the buffer and builds the
 * recorder, and it must succeed before startCapture, which starts recording and submits a read
 * loop to AudioExecutor's audio thread. stopCapture stops that loop and the recorder. The loop
 * reads into one reused buffer and hands each chunk to the registered listener. It reports error 8
 * after more than ten empty reads in a row and error 9 on any negative read result. The volatile
 * flags mIsCaptureStarted and mIsLoopExit are shared between the calling thread and the loop
 * thread.
 */
package com.youdao.audio.recorder;

import android.media.AudioRecord;
import android.util.Log;

import com.youdao.audio.common.AudioExecutor;
import com.youdao.audio.util.AudioUtil;

/**
 *
 * Description: 录制设备资源类
 *
 */

public class AudioCaptor {

    private static final String TAG = "AudioCaptor";

    private static final int SAMPLES_PER_FRAME = 1024;
    private OnAudioFrameCapturedListener mAudioFrameCapturedListener;
    private volatile boolean mIsCaptureStarted = false;
    private AudioRecord mAudioRecord;
    /**
     * The larger of the configured and minimum sizes; the loop also uses it as the length of every
     * read.
     */
    private int mBufferSize;
    private int mMinBufferSize;
    /**
     * Written by stopCapture and by the loop itself, and checked by the loop before each read.
     */
    private volatile boolean mIsLoopExit = false;

    public interface OnAudioFrameCapturedListener {
        void onAudioFrameCaptured(byte[] audioData , int length);
        void onAudioFrameCaptureStopped();
        void onAudioFrameCaptureError(int error);
    }

    public int getCaptorBufferSize(){
        return mBufferSize;
    }

    public int getCaptorMinBufferSize(){
        return mMinBufferSize;
    }

    public boolean initCapture(AudioRecordConfig config) {

        // 输入流缓冲区大小
        mMinBufferSize = AudioUtil.getMinBufferSize(config);
        // With a configured size of 2048 and a minimum of 3584 this gives 3584; with a configured
        // size of 8192 it gives 8192.
        mBufferSize = config.getBufferSize() > mMinBufferSize ? config.getBufferSize() : mMinBufferSize;

        // When the minimum comes back as an error code, no AudioRecord is built and the call
        // fails.
        if(mMinBufferSize == AudioRecord.ERROR_BAD_VALUE){
            Log.e(TAG, "Invalid parameter !");
            return false;
        }

        //创建AudioRecord对象
        mAudioRecord = new AudioRecord(config.source(),
                config.sampleRateInHz(),
                config.channelConfig(),
                config.encodingFormat(),
                mBufferSize);
        /*
         * 检查AudioRecord初始化， state会在构造方法中被初始化
         * int STATE_UNINITIALIZED = 0;
         * int STATE_INITIALIZED = 1;
         */
        if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            // The recorder stays in mAudioRecord, so releaseCapture still releases it.
            Log.e(TAG, "AudioRecord initialize fail !");
            return false;
        }

        return true;
    }

    public boolean isCaptureStarted() {
        return mIsCaptureStarted;
    }

    /**
     * Stops a running capture first, then releases the recorder and clears the listener; the loop
     * copies the listener into a local on each pass.
     */
    public void releaseCapture() {
        if (mIsCaptureStarted) {
            stopCapture();
        }
        if (mAudioRecord != null) {
            mAudioRecord.release();
        }
        mAudioFrameCapturedListener = null;
    }

    public void setOnAudioFrameCapturedListener(OnAudioFrameCapturedListener listener) {
        mAudioFrameCapturedListener = listener;
    }

    public boolean startCapture() {

        if (mIsCaptureStarted) {
            Log.e(TAG, "Capture already started !");
            return false;
        }
        //开始录制音频
        mAudioRecord.startRecording();
        // Cleared before the loop is submitted so that a loop started after an earlier stop does
        // not exit at once.
        mIsLoopExit = false;
        // 开启线程进行录音
        AudioExecutor.executeInAudioThread(new AudioCaptureRunnable());
        // 记录录制状态
        mIsCaptureStarted = true;

        Log.d(TAG, "Start audio capture success !" + "  thread_name = " + Thread.currentThread().getName());

        return true;
    }

    public boolean stopCapture() {
        if(!mIsCaptureStarted) {
            return false;
        }
        // The loop ends once its current read returns and it sees this flag.
        mIsLoopExit = true;
        if (mAudioRecord != null) {
            if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord.stop();
            }
        }
        mIsCaptureStarted = false;

        Log.d(TAG, "Stop audio capture success !" + "  thread_name = " + Thread.currentThread().getName());

        return true;
    }

    // 录制线程
    public class AudioCaptureRunnable implements Runnable{

        /**
         * Counts consecutive zero-length reads; any read that returns data resets it.
         */
        private int occupyPossible = 0;

        private AudioCaptureRunnable() {}

        @Override
        public void run() {
            // Taken once, so every read asks for the whole buffer.
            final int SIZE = AudioCaptor.this.getCaptorBufferSize();
            final byte[] buffer = new byte[SIZE] ;
            int ret;
            while (!mIsLoopExit) {
                ret = mAudioRecord.read(buffer , 0 , SIZE); // 读取录制的pcm音频数据
                // Read once per pass: releaseCapture may null the field from another thread.
                OnAudioFrameCapturedListener listener = mAudioFrameCapturedListener;

                Log.d(TAG, "ret = " + ret + ",occupyPossible = " + occupyPossible +
                        ", buffer.length = " + buffer.length + ",thread_name = " + Thread.currentThread().getName());
                // A positive ret is the byte count; the same buffer is overwritten on the next
                // pass, so a listener that keeps data must copy it.
                if (ret > 0) {
                    occupyPossible = 0;
                    if (null != listener) {
                        listener.onAudioFrameCaptured(buffer,ret);
                    }
                    Log.d(TAG, "Audio captured: " + SIZE + ","
                            + buffer[0] + "," + buffer[SIZE - 1] + "," + buffer[SIZE/2] );
                } else if (ret == 0) {
                    // 连续多次读不到数据，视为录音设备被占用
                    ++occupyPossible;
                    // On the eleventh empty read in a row, error 8 is reported and the loop is
                    // flagged to end after a one-second sleep; mIsCaptureStarted stays true until
                    // stopCapture runs.
                    if(occupyPossible > 10) {
                        if (null != listener) {
                            listener.onAudioFrameCaptureError(8);
                        }
                        mIsLoopExit = true;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        occupyPossible = 0;
                    }

                } else {
                    // A negative ret is one of AudioRecord's error codes: it is logged, error 9 is
                    // reported, and the loop ends.
                    if (ret == AudioRecord.ERROR_INVALID_OPERATION)
                        Log.e(TAG,"Error ERROR_INVALID_OPERATION");
                    else if (ret == AudioRecord.ERROR_BAD_VALUE)
                        Log.e(TAG,"Error ERROR_BAD_VALUE");
                    else if (ret == AudioRecord.ERROR_DEAD_OBJECT)
                        Log.e(TAG,"Error ERROR_DEAD_OBJECT");
                    else if (ret == AudioRecord.ERROR)
                        Log.e(TAG,"Error ERROR");
                    else
                        Log.e(TAG,"Error unknown");

                    if (null != listener) {
                        listener.onAudioFrameCaptureError(9);
                    }
                    mIsLoopExit = true;
                }
            }
        }
    }

}
