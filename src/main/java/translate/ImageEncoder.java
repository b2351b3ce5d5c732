package translate;

import android.util.Base64;

/**
 * Encoding helper for the photo translation request.
 */
public final class ImageEncoder {

    private ImageEncoder() {
    }

    /** Base64 of the bytes on one line, as the OCR service takes the image. */
    public static String encodeToBase64(byte[] bytes) {
        // NO_WRAP leaves out the line breaks the default flag adds every 76 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
