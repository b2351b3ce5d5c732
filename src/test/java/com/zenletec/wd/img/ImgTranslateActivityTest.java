/*
 * Covers the picture translation entry screen. A user without VIP is sent to the VIP page from the
 * camera button. For a VIP user, a gallery pick or camera result becomes an intent for the photo
 * screen carrying the image bytes and both language codes. Helpers from the text and voice tests
 * set up the user, read started activities, pick languages and read labels. picker() clicks a
 * button and waits for the resulting start-for-result request, so the test can answer it with
 * receiveResult. The last test checks that an unreadable file, a missing camera app and equal
 * languages are each refused.
 */
package com.zenletec.wd.img;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.youdao.sdk.app.Language;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.img.activity.ImgTranslateActivity;
import com.zenletec.wd.img.activity.PhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.zenletec.wd.text.TextTranslateActivityTest.newUser;
import static com.zenletec.wd.text.TextTranslateActivityTest.assertVipPageFrom;
import static com.zenletec.wd.text.TextTranslateActivityTest.nextStarted;
import static com.zenletec.wd.text.TextTranslateActivityTest.pickLanguage;
import static com.zenletec.wd.voice.VoiceTranslateActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImgTranslateActivityTest {

    private static ShadowActivity.IntentForResult picker(ImgTranslateActivity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda store the request it found, since a lambda can
        // only capture effectively final locals; the wait ends on the first non-null request.
        AppRunner.await(() -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return asked[0];
    }

    private static void assertPhotoScreen(Intent photo, String from, String to) {
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // Only checks that some image bytes arrived, not their content, plus the code held by each
        // Language extra.
        assertTrue(photo.getByteArrayExtra(PhotoActivity.Companion.getImageKey()).length > 0);
        assertEquals(from, ((Language) photo.getSerializableExtra(PhotoActivity.Companion.getFromLanguageKey())).code);
        assertEquals(to, ((Language) photo.getSerializableExtra(PhotoActivity.Companion.getToLanguageKey())).code);
    }

    @Test
    public void nonVipPhotoOpensVipPage() {
        newUser(false);
        ImgTranslateActivity activity = Robolectric.buildActivity(ImgTranslateActivity.class).setup().get();
        activity.findViewById(R.id.ll_camera).performClick();

        assertVipPageFrom(activity, "photo_pay_int");
    }

    @Test
    public void vipGalleryPictureGoesToPhotoScreenWithTheLanguages() throws Exception {
        newUser(true);
        ImgTranslateActivity activity = Robolectric.buildActivity(ImgTranslateActivity.class).setup().get();
        // Swapping the languages reverses the default pair. The source label changes, and the
        // photo intent later carries en to zh-CHS, the opposite of the camera test, which keeps
        // the default.
        activity.findViewById(R.id.rl_exchange).performClick();
        assertEquals("英语", text(activity.getWindow().getDecorView(), R.id.tv_from));
        // Writes a real PNG to the cache directory so that the gallery result points to a file the
        // screen can read.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShadowActivity.IntentForResult gallery = picker(activity, R.id.ll_album);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // The gallery reply passes the picture as a file Uri in the result data.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertPhotoScreen(nextStarted(activity), "en", "zh-CHS");
    }

    @Test
    public void vipCameraThumbnailGoesToPhotoScreen() {
        newUser(true);
        ImgTranslateActivity activity = Robolectric.buildActivity(ImgTranslateActivity.class).setup().get();

        ShadowActivity.IntentForResult camera = picker(activity, R.id.ll_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera reply carries a bitmap in the "data" extra, the thumbnail form of an image
        // capture result, with no Uri.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
        assertPhotoScreen(nextStarted(activity), "zh-CHS", "en");
    }

    @Test
    public void unreadablePictureMissingCameraAndSameLanguagesAreRefused() {
        newUser(true);
        ImgTranslateActivity activity = Robolectric.buildActivity(ImgTranslateActivity.class).setup().get();

        ShadowActivity.IntentForResult gallery = picker(activity, R.id.ll_album);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.jpg"))));
        // A Uri pointing to a file that was never written is refused with the system-error toast.
        assertEquals("系统错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        // checkActivities(true) makes starting an intent that no installed activity handles fail.
        // The camera click then ends in the toast for a missing camera app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ll_camera).performClick();
        AppRunner.await(() -> "未找到相机应用".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.rl_to).performClick();
        // Choosing the first language as target makes it equal to the default source. The camera
        // click is then refused with a toast, and no start-for-result request is left queued.
        pickLanguage(activity, 0);
        assertEquals("中文", text(activity.getWindow().getDecorView(), R.id.tv_to));
        activity.findViewById(R.id.ll_camera).performClick();
        assertEquals("源语言和目标语言不能相同", ShadowToast.getTextOfLatestToast());
        AppRunner.await(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
