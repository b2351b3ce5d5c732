/*
 * Static helpers that read device and package facts, read asset text, keep a once-a-day flag in
 * SpUtil's preferences and save bitmaps as JPEG. Lookups that can fail return a fallback instead
 * of throwing: "" for a missing id, installer or asset, and the current time for a missing install
 * time. getSignId and getKeystoreMD5 both go through md5, which gives 32 lowercase hex digits.
 */
package com.zenletec.wd.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device, package and file helpers shared by the screens.
 */
public final class Util {

    /**
     * The key is stored in SpUtil's file and holds the last start day as yyyyMMdd.
     */
    private static final String SP_LAST_START_DAY = "last_start_day";

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A stable id of this device: the MD5 of the android id with the brand and model.
     */
    public static String getSignId(Context context) {
        // The parts are joined with no separator. When the android id is "", the hash depends only
        // on brand and model.
        return md5((getAndroidId(context) + Build.BRAND + Build.MODEL).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * MD5 of the certificate the app is signed with, "" when the package has none.
     */
    public static String getKeystoreMD5(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is hashed, over its encoded bytes.
            return signatures == null || signatures.length == 0 ? "" : md5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppInstallSource(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // The system gives null when it records no installer, which is returned as "".
        return installer == null ? "" : installer;
    }

    public static Long getInstallationTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as installed at the moment of the call.
            return System.currentTimeMillis();
        }
    }

    public static boolean isActivityUseable(Activity activity) {
        // A finishing or destroyed activity counts as unusable, as does null.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole asset is read into memory in 4096-byte chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding happens only after all bytes are in, so a multi-byte character split across
            // two chunks still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing or unreadable asset gives "", the same as an empty file.
            return "";
        }
    }

    /**
     * True on the first call of each day, false on the later ones.
     */
    public static boolean isTodayFirstStartApp(Context context) {
        // The date uses the device's default time zone. For example, calls at 08:00 and 23:59 on
        // the same date return true then false, and the first call after midnight returns true
        // again.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (today.equals(SpUtil.getString(context, SP_LAST_START_DAY, ""))) {
            return false;
        }
        // The day is stored before returning true, so a second call the same day sees it and
        // returns false.
        SpUtil.putString(context, SP_LAST_START_DAY, today);
        return true;
    }

    /**
     * Writes the bitmap to the file as a JPEG, making its folder first.
     */
    public static void saveImage(File file, Bitmap bitmap) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // If the folder cannot be made, opening the stream below fails and the catch logs it.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality. JPEG carries no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("Util", "cannot save " + file, e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x formats a negative byte as its unsigned value, so -1 becomes "ff", and each
                // byte gives exactly two digits.
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
