/*
 * Stand-in for the MSA OAID SDK's MdidSdkHelper (com.bun.miitmdid, not served; it needs the vendor's
 * native library and system id services). It answers as the SDK does on a device without those
 * services: InitCert accepts any non-empty PEM certificate text, InitSdk returns the SDK's
 * "device not supported" code 1008612 and hands out no ids.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK release MiitHelper was written for (its HELPER_VERSION_CODE). */
    public static final int SDK_VERSION_CODE = 20230516;

    /** InitSdk's answer when the device offers no id service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Tells whether the text is a PEM block with content: a BEGIN line, at least one body line and
     * an END line.
     */
    public static boolean InitCert(Context context, String pem) {
        if (pem == null) {
            return false;
        }
        String[] lines = pem.trim().split("\n");
        return lines.length >= 3 && lines[0].startsWith("-----BEGIN")
                && lines[lines.length - 1].startsWith("-----END");
    }

    /**
     * No id service runs here, so the listener is never called and the "not supported" code is
     * returned; the caller then hands its own empty supplier on.
     */
    public static int InitSdk(Context context, boolean isSDKLogOn, boolean isGetOAID,
                              boolean isGetVAID, boolean isGetAAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
