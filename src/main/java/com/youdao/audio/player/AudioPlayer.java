package com.youdao.audio.player;

import android.media.AudioTrack;
import android.util.Log;

/**
 *
 * Description: {@link AudioTrack}封装的pcm音频播放类
 *
 */

public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private volatile boolean mIsPlayStarted = false;

    private AudioTrack mAudioTrack;

    /**
     * 初始化播放器，{@link #startPlayer()}之前是可调用
     *
     * @param config 参数配置 {@link AudioPlayerConfig#DEFAULT} 为默认参数，也可自定义
     * @return true 初始化成功
     */
    public boolean initPlayer(AudioPlayerConfig config) {
        return true;
    }

    /**
     * 播放音频数据，调用此方法之前必须先调用{@link #startPlayer()}
     *
     * @param audioData  线性pcm数据
     * @param offsetInBytes
     * @param sizeInBytes
     * @return true：播放成功
     */
    public boolean play(byte[] audioData ,int offsetInBytes , int sizeInBytes) {

        if (!mIsPlayStarted) {
            Log.e(TAG, "Player not started !");
            return false;
        }

        // AudioTrack.write may accept fewer bytes than asked or return a negative error code; the
        // method then reports failure.
        int bytesWrite = mAudioTrack.write(audioData, offsetInBytes, sizeInBytes);

        if (bytesWrite != sizeInBytes) {
            Log.e(TAG, "Could not write all the samples to the audio device !");
        }

        // play() runs after every write; on an already playing track this has no further effect,
        // and the first write fills the buffer before playback begins.
        mAudioTrack.play();
        Log.d(TAG, "OK, Played "+sizeInBytes+" bytes !");

        return bytesWrite == sizeInBytes;
    }

    /**
     * 开启播放器，会按默认参数构建
     *
     * @return true：成功，其他：失败
     */
    public boolean startPlayer() {
        return startPlayer(AudioPlayerConfig.DEFAULT);
    }

    /**
     * 停止播放器
     */
    public void stopPlayer() {
        // The track is stopped only while it is playing, then always released; after this a new
        // startPlayer call is needed to build a fresh AudioTrack.
        if(mIsPlayStarted){
            if (mAudioTrack != null) {
                if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    mAudioTrack.stop();
                }
                mAudioTrack.release();
                mIsPlayStarted = false;
                Log.i(TAG, "Stop audio player success !");
            }
        }
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // todo  资源的释放
    }

    /**
     * 开启音频播放器
     *
     * @param config 播放参数配置{@link AudioPlayerConfig#DEFAULT}为默认配置，可自定义修改
     * @return true：启动成功，其他：启动失败
     */
    public boolean startPlayer(AudioPlayerConfig config) {

        // Starting twice is refused rather than rebuilding, so the existing AudioTrack is never
        // replaced while the started flag is set.
        if (mIsPlayStarted) {
            Log.e(TAG, "Player already started !");
            return false;
        }

        // The minimum buffer size for the config is used directly as the track buffer;
        // ERROR_BAD_VALUE means the rate, channel or encoding combination is unsupported.
        int bufferSize = AudioTrack.getMinBufferSize(config.sampleRateInHz() ,
                config.channelConfig() ,
                config.encodingFormat());

        if(bufferSize == AudioTrack.ERROR_BAD_VALUE){
            Log.e(TAG, "Invalid parameter !");
            return false;
        }
        Log.i(TAG, "getMinBufferSize = " + bufferSize + " bytes !");

        mAudioTrack = new AudioTrack(config.streamType(),
                config.sampleRateInHz(),
                config.channelConfig(),
                config.encodingFormat(),
                bufferSize,
                config.mode()); // 按照AudioTrack 类构造函数的参数传入

        // A track left uninitialized is released and false returned while the started flag stays
        // unset, so play() keeps rejecting data.
        if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            Log.e(TAG, "AudioTrack initialize fail !");
            mAudioTrack.release();
            return false;
        }

        mIsPlayStarted = true;

        Log.i(TAG, "Start audio player success !");

        return true;
    }
}
