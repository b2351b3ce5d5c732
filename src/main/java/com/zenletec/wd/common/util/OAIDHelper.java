/*
 * Resolves an OAID in layers: first the static in-memory value, then the preference stored under
 * "oaid_value", then UmOaidHelper. requestOAID rechecks memory and preferences; otherwise it sets
 * a loading flag that a main-thread handler clears after four seconds. Calls made within that
 * window return at once. The static OAID field is shared by both methods and by all callers.
 */
package com.zenletec.wd.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class OAIDHelper {

    private static String OAID = null;
    private static String OAID_VALUE = "oaid_value";

    private static AtomicBoolean isLoading = new AtomicBoolean(false);

    public static String getOAID(Context context) {
        if (!TextUtils.isEmpty(OAID))
            return OAID;

        // The "" default keeps OAID non-null here. requestOAID reads with a null default, though,
        // so after it runs OAID, and the final return, can be null.
        OAID = OPref.getString(context, OAID_VALUE, "");

        if (!TextUtils.isEmpty(OAID)) {
            return OAID;
        }

        requestOAID(context);

        if (!TextUtils.isEmpty(OAID)) {
            return OAID;
        }

        // This value is returned but not stored in OAID, so every call that reaches this point
        // asks UmOaidHelper again.
        String oaid = UmOaidHelper.getOAID(context);
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }

        return OAID;
    }

    public static void requestOAID(Context context) {
        if (!TextUtils.isEmpty(OAID))
            return;

        OAID = OPref.getString(context, OAID_VALUE, null);
        if (!TextUtils.isEmpty(OAID))
            return;

        // getAndSet tests and sets in one atomic step, so only one caller passes per four-second
        // window.
        if (isLoading.getAndSet(true))
            return;

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            isLoading.getAndSet(false);
        }, 4000);
    }
}
