package com.youdao.audio.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Youdao audio SDK's AudioExecutor (the SDK is not served): runs capture loops on
 * their own thread and callbacks on the main thread.
 */
public class AudioExecutor {

    public static void executeInAudioThread(Runnable runnable) {
        new Thread(runnable, "yd-audio").start();
    }

    public static void executeInUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
