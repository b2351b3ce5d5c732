/*
 * Checks the photo result screen. It receives image bytes and a language pair by intent,
 * recognizes text in the picture and shows it with translations drawn over it. One test builds a
 * white page with two dark bands and waits for the loading view to hide. It then checks the drawn
 * overlay both on screen and in the saved DCIM file, as well as the copied paragraph text. Another
 * test feeds a large noisy JPEG and expects the shown image at half width, and the last sends no
 * bytes and expects the screen to close with one error toast. Native graphics mode is used so that
 * pixels are really drawn and read back.
 */
package com.zenletec.wd.img;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.youdao.sdk.app.Language;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.img.activity.PhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import static com.zenletec.wd.text.TextTranslateActivityTest.clipboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {

    /**
     * Fixes the language pair to Chinese source and English target, which is why copied text
     * carries "[en] " translations.
     */
    private static Intent photo(byte[] bytes) {
        return new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra(PhotoActivity.Companion.getImageKey(), bytes)
                .putExtra(PhotoActivity.Companion.getFromLanguageKey(), Language.CHINESE)
                .putExtra(PhotoActivity.Companion.getToLanguageKey(), Language.ENGLISH);
    }

    @Test
    public void ocrResultIsShownCopiedAndSaved() throws IOException {
        Bitmap page = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        // Writes two 120 by 24 bands of zeroed pixels, starting at x 40 and at y 10 and 60; they
        // come out dark in the JPEG and are expected to be found as exactly two paragraphs.
        for (int top : new int[]{10, 60}) {
            page.setPixels(new int[120 * 24], 0, 120, 40, top, 120, 24);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, photo(jpeg.toByteArray())).setup().get();
        // Results are checked only after the loading view is gone.
        AppRunner.await(() -> activity.initLoadingView.getVisibility() == View.GONE);
        assertTranslationDrawn(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_photo)).getDrawable()).getBitmap());
        activity.findViewById(R.id.ll_copy).performClick();
        String text = clipboard(activity);
        // Copied text lists each recognized region as a numbered paragraph followed by its
        // translation; the two bands give paragraphs 1 and 2 and no third.
        assertTrue(text, text.startsWith("段落1：\n区域1 ("));
        assertTrue(text, text.contains("\n翻译：[en] 区域1 ("));
        assertTrue(text, text.contains("段落2：\n区域2 ("));
        assertFalse(text, text.contains("段落3"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved file is found in public DCIM by the end of its name, and exactly one must
        // match; its decoded pixels must show the same overlay as the screen.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .listFiles((dir, name) -> name.endsWith("-translate_img-1.jpg"));
        assertEquals(1, saved.length);
        byte[] file = Files.readAllBytes(saved[0].toPath());
        assertTranslationDrawn(BitmapFactory.decodeByteArray(file, 0, file.length));
    }

    @Test
    public void photoTooLargeEvenAtLowQualityIsHalvedUntilItIsSent() {
        // A 5000 by 5000 image of random pixels compresses poorly, so the screen has to halve it
        // before it can be sent; the shown bitmap is therefore expected at 2500 wide.
        int side = 5000;
        int[] noise = new int[side * side];
        // A fixed seed keeps the noise, and so the encoded size, the same on every run.
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            // OR-ing in the top byte sets full alpha, so every pixel is opaque.
            noise[i] = random.nextInt() | 0xFF000000;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(noise, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, photo(jpeg.toByteArray())).setup().get();
        AppRunner.await(() -> activity.initLoadingView.getVisibility() == View.GONE);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        assertEquals(side / 2, shown.getWidth());
    }

    /** The first text band, all dark in the photo, now holds a light box with dark text in it. */
    private static void assertTranslationDrawn(Bitmap shown) {
        // Scans just inside the first band (x 41 to 158, y 12 to 31) and counts pixels by the
        // green channel alone: above 200 is light, below 100 is dark. The band starts all dark, so
        // more than 100 light pixels show a box was drawn and more than 20 dark ones show text
        // inside it.
        int light = 0, dark = 0;
        for (int y = 12; y < 32; y++) {
            for (int x = 41; x < 159; x++) {
                int green = Color.green(shown.getPixel(x, y));
                light += green > 200 ? 1 : 0;
                dark += green < 100 ? 1 : 0;
            }
        }
        assertTrue("light " + light, light > 100);
        assertTrue("dark " + dark, dark > 20);
    }

    @Test
    public void missingPictureClosesWithoutAskingOcr() {
        // An empty byte array counts as a missing picture, so the activity is already finishing
        // after setup. Once pending work has run, exactly one error toast must have been shown,
        // meaning no later message was added.
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, photo(new byte[0])).setup().get();
        assertTrue(activity.isFinishing());
        AppRunner.await(() -> true);
        assertEquals("系统错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
