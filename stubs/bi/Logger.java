package bi;

import android.util.Log;

/**
 * Stand-in for the Youdao SDK's log helper, which the held OcrTranslateHelper calls under the
 * scrambled name bi.Logger (the SDK is not served): writes to the Android log.
 */
public class Logger {

    public static void error(String message) {
        Log.e("YouDao", message);
    }
}
