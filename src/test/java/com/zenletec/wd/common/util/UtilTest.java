/*
 * Covers three Util helpers: reading asset text, detecting the first start of the day through
 * SpUtil, and saving a bitmap as a JPEG file. NATIVE graphics mode lets real bitmaps be encoded
 * and decoded.
 */
package com.zenletec.wd.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {

    @Test
    public void assetsFirstStartOfTheDayAndSavedImages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Util.getFromAssets(context, "agreement.txt").startsWith("随身翻译用户协议"));
        // A missing asset gives an empty string instead of an exception.
        assertEquals("", Util.getFromAssets(context, "missing.txt"));

        // The first call of the day returns true and records the day, so the second returns false.
        // Overwriting last_start_day with an older day makes the next call true again.
        assertTrue(Util.isTodayFirstStartApp(context));
        assertFalse(Util.isTodayFirstStartApp(context));
        SpUtil.putString(context, "last_start_day", "20240101");
        assertTrue(Util.isTodayFirstStartApp(context));

        // The nanoTime file name keeps each run's output from clashing with earlier files.
        File file = new File(context.getCacheDir(), "photo/" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Util.saveImage(file, bitmap);
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(40, saved.getWidth());
        assertEquals(20, saved.getHeight());
        // JPEG is lossy, so the blue channel may be up to 8 below 255.
        assertEquals(255, Color.blue(saved.getPixel(20, 10)), 8);
    }
}
