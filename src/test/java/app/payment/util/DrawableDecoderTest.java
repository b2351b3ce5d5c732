/*
 * Encodes a blank 60×30 PNG as base64 and decodes it back as a BitmapDrawable. Plain decoding
 * scales the image to the screen, and passing the screen's own density keeps its pixel size. Input
 * that is not base64 yields null instead of an exception.
 */
package app.payment.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableDecoderTest {

    @Test
    public void decodesBase64ImageScaledToTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        int dpi = context.getResources().getDisplayMetrics().densityDpi;

        BitmapDrawable drawable = (BitmapDrawable) DrawableDecoder.decodeDrawable(base64, context);
        // The source is treated as 480 dpi and scaled to the screen. For example, at 160 dpi the
        // width is 60 × 160 / 480 = 20 px, using integer division.
        assertEquals(60 * dpi / 480, drawable.getBitmap().getWidth());
        // When the density passed in equals the screen's, no scaling happens and the height stays
        // 30.
        BitmapDrawable asIs = (BitmapDrawable) DrawableDecoder.decodeDrawableWithDensity(base64, context, dpi);
        assertEquals(30, asIs.getBitmap().getHeight());
        assertNull(DrawableDecoder.decodeDrawable("%%% not base64 %%%", context));
    }
}
