/*
 * Decodes a Base64 string into a BitmapDrawable whose bitmap is scaled from a source density to
 * the current screen density. decodeDrawable is the fixed-density entry point, and both methods
 * return null when any step throws.
 */
package app.payment.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public class DrawableDecoder {
    public static Drawable decodeDrawable(String base64, Context context) {
        return decodeDrawableWithDensity(base64, context, 480);
    }

    public static Drawable decodeDrawableWithDensity(String base64, Context context, int density) {
        Drawable drawable = null;
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT));

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A zero or negative density falls back to 240, so callers can pass 0 to get that
            // default.
            if (density <= 0) {
                density = 240;
            }
            options.inDensity = density;

            // BitmapFactory rescales the pixels from inDensity to inTargetDensity; for example, a
            // source of 480 drawn on a 240 dpi screen halves each side.
            int displayDensity = context.getResources().getDisplayMetrics().densityDpi;
            options.inTargetDensity = displayDensity;

            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable ignored) {
        } finally {
            closeQuietly(is);
        }

        return drawable;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
