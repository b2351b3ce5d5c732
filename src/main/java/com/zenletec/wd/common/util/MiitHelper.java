/*
 * Bridges the device-identifier SDK to an app callback. The constructor loads the native library
 * and keeps the AppIdsUpdater. getDeviceIds loads a PEM certificate from assets once per instance,
 * initialises the SDK with this object as listener and checks the returned code. On each failure
 * code it calls onSupport itself with an empty supplier, so the app still gets an answer. For the
 * codes logged as sync success or async delay, it leaves delivery to the SDK. onSupport forwards
 * AAID, OAID and VAID in that order.
 */
package com.zenletec.wd.common.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 此类用于解耦处理MdidSdkHelper.InitSdk()的异步返回
 */
public class MiitHelper implements IIdentifierListener {
    /**
     * Each callback receives one identifier together with the supplier's isSupported flag.
     */
    public interface AppIdsUpdater {
        void onOaid(boolean isSupport, String oaid);

        void onVaid(boolean isSupport, String vaid);

        void onAaid(boolean isSupport, String aaid);
    }

    private AppIdsUpdater _listener; // app callback
    /**
     * Compared with MdidSdkHelper.SDK_VERSION_CODE in the constructor; a mismatch only logs a
     * warning and construction continues.
     */
    public static final int HELPER_VERSION_CODE = 20230516;
    public static final String TAG = "DemoHelper";

    /**
     * Lines are rejoined with '\n', so a final newline is always appended. Returns "" when the
     * asset cannot be read; the stream is closed either way.
     */
    public static String loadPemFromAssetFile(Context ctx, String assetName) {
        try (InputStream in = ctx.getAssets().open(assetName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(in))) {

            StringBuilder buffer = new StringBuilder();

            String line;

            while ((line = bf.readLine()) != null) {

                // readLine strips line terminators, so CRLF input comes back with LF line endings.
                buffer.append(line).append('\n');

            }

            return buffer.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }

    public MiitHelper(AppIdsUpdater lst) {
        try {

            // A missing library is printed, not rethrown; the later SDK calls in getDeviceIds are
            // each wrapped in catch(Error).
            System.loadLibrary("msaoaidsec");

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }
        _listener = lst;
    }

    /**
     * Kept per instance, so a new MiitHelper loads the certificate again; once true, later
     * getDeviceIds calls skip it.
     */
    private boolean isCertInit = false;

    public boolean isSDKLogOn = true;
    public void getDeviceIds(Context cxt) {
        if (!isCertInit) {
            try {
                String cert = loadPemFromAssetFile(cxt, "com.zenletec.wd.cert.pem");
                // Stores InitCert's boolean result; an Error thrown here leaves the flag false, so
                // the next call retries.
                isCertInit = MdidSdkHelper.InitCert(cxt, cert);
            } catch (Error e) {
                e.printStackTrace();
            }
            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        // Stays 0 if InitSdk throws an Error; 0 matches no case, so the default branch only logs
        // it.
        int errCode = 0;
        try {
            // isSDKLogOn and the three true flags are passed straight through, and this object is
            // registered as the listener.
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, true, true, true, this);
        } catch (Error e) {
            e.printStackTrace();
        }

        // Used only by the failure branches below, so the listener is called back even when
        // InitSdk produced no identifiers.
        IdSupplierImpl _supplier = new IdSupplierImpl();
        switch (errCode) {
            case 1008616:
                Log.w(TAG, "cert not init or check not pass");
                onSupport(_supplier);//没有从接口获取到数据则将自身的值返回
                break;
            case 1008615:
                Log.w(TAG, "sdk call error");
                onSupport(_supplier);
                break;
            case 1008612:
                Log.w(TAG, "device not supported");
                onSupport(_supplier);
                break;
            case 1008613:

                Log.w(TAG, "failed to load config file");
                onSupport(_supplier);
                break;
            case 1008611:
                Log.w(TAG, "manufacturer not supported");
                onSupport(_supplier);
                break;
            case 1008614:
                // No callback is made here; results are expected later through onSupport.
                Log.i(TAG, "result delay (async)");
                break;
            case 1008610:
                Log.i(TAG, "result ok (sync)");
                break;
            default:
                Log.w(TAG, "getDeviceIds: unknown code: " + errCode);

        }
    }

    @Override
    public void onSupport(IdSupplier _supplier) {
        // A null supplier returns before the listener, so that case produces no callback at all.
        if (_supplier == null) {
            return;
        }

        boolean isSupport = _supplier.isSupported();
        boolean isLimit = _supplier.isLimited();

        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        Log.d(TAG, "oaid:" + oaid + " ;vaid:" + vaid + ";aaid:" + aaid);
        Log.i(TAG, "onSupport  isSupport: " + isSupport);
        Log.i(TAG, "onSupport  isLimited: " + isLimit);

        // With no listener, the identifiers only reach the log.
        if (_listener != null) {
            _listener.onAaid(isSupport, aaid);
            _listener.onOaid(isSupport, oaid);
            _listener.onVaid(isSupport, vaid);
        }
    }
}
