package com.youdao.audio.common;

/**
 * Stand-in for the Youdao audio SDK's SilenceMode (the SDK is not served): how silent audio is
 * treated; the one mode there is withholds silent frames from the listeners.
 */
public enum SilenceMode {
    SILENCE_MODE_WITHOUT_SILENCE_FRAME
}
