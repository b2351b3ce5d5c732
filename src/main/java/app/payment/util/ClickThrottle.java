package app.payment.util;

import android.os.SystemClock;

public class ClickThrottle {
    public static long lastCallTime = -1L;

    // Returns true when called again within 3 seconds of the last accepted call.
    public static synchronized boolean isThrottled() {
        long currentTime = SystemClock.elapsedRealtime();

        if (currentTime - lastCallTime >= 3000L) {
            lastCallTime = currentTime;
            return false;
        }
        return true;
    }
}
