/*
 * Callback interface for reporting Bluetooth audio changes, the recording lifecycle, partial and
 * final recognition results, volume, silence and errors.
 */
package com.youdao.ydasr;

import com.youdao.ydasr.asrengine.model.AsrResult;
import com.youdao.ydasr.asrengine.model.AsrResultCode;

public interface AsrListener {
    // 蓝牙耳机连接成功
    void onBluetoothAudioConnected();
    // 蓝牙耳机断开
    void onBluetoothAudioDisconnected();
    // 正在重连
    void onAsrReconnecting();
    // 开始录音
    void onAsrStart();

    // 停止录音
    void onAsrStop();

    // 重启
    void onAsrRestart();

    // 识别回调结果
    void onAsrNext(AsrResult result, boolean isFinal);

    // 声音变化
    void onAsrVolumeChange(float volume);

    // 开始静默
    void onAsrSilentStart();

    // 结束静默
    void onAsrSilentEnd();

    // 识别失败
    void onAsrError(AsrResultCode code);
}
