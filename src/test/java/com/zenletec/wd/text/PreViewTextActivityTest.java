/*
 * Checks the full-screen preview of a translated record. It shows the translated text in
 * landscape, and tapping the sound icon plays the record's audio while the icon animates. Once the
 * one-second clip ends, the icon rests on its last frame.
 */
package com.zenletec.wd.text;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.text.activity.PreViewTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import audio.AudioManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class PreViewTextActivityTest {

    /**
     * Tells which animation frame the icon shows by the resource id its drawable was created from;
     * the voice tests reuse it.
     */
    public static int frame(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTextAndPlaysItsSpeechWithTheIconAnimated() {
        // Every media source reports a 1000 ms duration and no preparation delay, which fixes the
        // playback length for the timing below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreViewTextActivity.class)
                .putExtra(PreViewTextActivity.EXTRA_RECORD, new RecordBean("你好", "[en] 你好", "/tmp/yd_speech.wav", 0, 7));
        PreViewTextActivity activity = Robolectric.buildActivity(PreViewTextActivity.class, intent).setup().get();
        assertEquals("[en] 你好", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        ImageView sound = activity.findViewById(R.id.iv_sound);
        sound.performClick();
        AppRunner.await(() -> frame(sound) == R.mipmap.icon_sound_left_1);
        assertTrue(AudioManager.getInstance().isPlaying());

        // Advancing the main looper by 1100 ms runs past the 1000 ms clip, so playback has
        // completed and the icon is expected on frame 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(AudioManager.getInstance().isPlaying());
        AppRunner.await(() -> frame(sound) == R.mipmap.icon_sound_left_3);
    }
}
