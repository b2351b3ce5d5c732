package com.zenletec.wd.common.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.core.AnalyticsManager

/**
 * Short toasts from anywhere; a call off the main thread is posted to it.
 */
object ToastUtil {

    @JvmStatic
    fun showToast(msg: String) {
        // Toasts need a looper thread. The manager's context must be set before the first call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AnalyticsManager.getManager().context, msg, Toast.LENGTH_SHORT).show()
        } else {
            // The repeated call runs on the main thread and takes the first branch.
            Handler(Looper.getMainLooper()).post { showToast(msg) }
        }
    }
}
