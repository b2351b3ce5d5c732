package codec;

import android.util.Base64;

/**
 * Stand-in for the Alipay SDK's Base64 helper (the SDK is not served), over android.util.Base64.
 */
public final class Base64Coder {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
