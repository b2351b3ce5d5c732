/*
 * Drives the two-sided voice translation screen, with a microphone simulated by speak and playback
 * timed by ShadowMediaPlayer. The tests cover the VIP redirect and a full exchange in which each
 * side records, is recognised and adds a left or right row. They also cover the fifteen-second
 * automatic stop with its countdown and wave animation, and reading, copying, deleting and
 * clearing rows. The last test leaves the screen mid-recording, which must stop playback, end the
 * recorder thread and leave WsManager's static callback null. The helpers here are shared with the
 * simultaneous interpretation tests.
 */
package com.zenletec.wd.voice;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.voice.activity.VoiceTranslateActivity;

import audio.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import unnamed.WsManager;

import static com.zenletec.wd.text.PreViewTextActivityTest.frame;
import static com.zenletec.wd.text.TextTranslateActivityTest.clipboard;
import static com.zenletec.wd.text.TextTranslateActivityTest.newUser;
import static com.zenletec.wd.text.TextTranslateActivityTest.assertVipPageFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class VoiceTranslateActivityTest {

    /** The microphone hears, per recording, a 440 Hz tone for toneMs then silence, at 4x real time. */
    public static void speak(int toneMs) {
        // Each AudioRecord keeps its own sample position, so every new recording starts again with
        // the tone; the map is concurrent because records may be read from different threads.
        Map<AudioRecord, long[]> positions = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                long[] sample = positions.computeIfAbsent(record, r -> new long[1]);
                // Samples are 16-bit, two bytes each; the loop stops before a trailing odd byte,
                // and each step advances the position by one sample.
                for (int i = offset; i + 1 < offset + size; i += 2, sample[0]++) {
                    // At 16 samples per millisecond, i.e. 16 kHz, the first toneMs*16 samples
                    // carry a 440 Hz sine of amplitude 8000 and the rest are zero; with toneMs 600
                    // that is 9600 tone samples.
                    short s = sample[0] < toneMs * 16L ? (short) (8000 * Math.sin(sample[0] * 2 * Math.PI * 440 / 16000)) : 0;
                    // Low byte first, then the high byte: little-endian 16-bit PCM.
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                try {
                    // A read of size bytes covers size/32 ms of audio (size/2 samples at 16 per
                    // ms), and dividing by 4 plays it at four times real time; for example, a
                    // 3200-byte read sleeps 25 ms for 100 ms of audio.
                    Thread.sleep(size / 32 / 4);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so that the interrupted thread can still see it.
                    Thread.currentThread().interrupt();
                }
                // The full requested size is always reported as read.
                return size;
            }
        });
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The live work threads of the audio recorders. */
    public static Set<Thread> recorderThreads() {
        // Matches on name and liveness only, so callers take a snapshot beforehand and subtract it
        // to find the threads one recording started.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && "yd-recorder".equals(t.getName())).collect(Collectors.toCollection(HashSet::new));
    }

    @Test
    public void nonVipTapOpensVipPage() {
        newUser(false);
        VoiceTranslateActivity activity = Robolectric.buildActivity(VoiceTranslateActivity.class).setup().get();
        activity.findViewById(R.id.ll_from_language).performClick();

        // A non-VIP tap on the source side opens the VIP page tagged "voice_pay_int".
        assertVipPageFrom(activity, "voice_pay_int");
    }

    @Test
    public void vipDialogueRecordsRecognisesAndTranslatesBothSides() {
        newUser(true);
        speak(600);
        VoiceTranslateActivity activity = Robolectric.buildActivity(VoiceTranslateActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView rows = activity.findViewById(R.id.rv_languages);
        String[] microphone = {Manifest.permission.RECORD_AUDIO};

        activity.findViewById(R.id.ll_from_language).performClick();
        AppRunner.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // Request code 22 is the value passed back to onRequestPermissionsResult below.
        assertEquals(22, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Denial leaves the screen on its idle prompt.
        activity.onRequestPermissionsResult(22, microphone, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("点击下方按钮开始说话", text(root, R.id.tv_translate_content));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(microphone);
        activity.onRequestPermissionsResult(22, microphone, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting starts recording on the source side: its label turns into the stop prompt and
        // the wave icon appears.
        assertEquals("点击停止", text(root, R.id.tv_from_language));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_voice_language).getVisibility());
        AppRunner.await(() -> rows.getChildCount() == 1);
        // Tapping the same side again stops it and restores the Chinese label.
        activity.findViewById(R.id.ll_from_language).performClick();
        assertEquals("中文", text(root, R.id.tv_from_language));
        View left = rows.getChildAt(0);
        // Rows from the source side use the left layout and translate into English.
        assertEquals(R.layout.item_left_voice, rows.getChildViewHolder(left).getItemViewType());
        assertTrue(text(left, R.id.tv_from).startsWith("语音 "));
        assertEquals("[en] " + text(left, R.id.tv_from), text(left, R.id.tv_to));

        activity.findViewById(R.id.ll_to_language).performClick();
        // The target side records in English; exchange is tapped mid-recording, and the source
        // label stays Chinese, so swapping is ignored while recording.
        AppRunner.await(() -> "点击停止".equals(text(root, R.id.tv_to_language)));
        activity.findViewById(R.id.rl_exchange).performClick();
        assertEquals("中文", text(root, R.id.tv_from));
        AppRunner.await(() -> rows.getChildCount() == 2);
        activity.findViewById(R.id.ll_to_language).performClick();
        View right = rows.getChildAt(1);
        assertEquals(R.layout.item_right_voice, rows.getChildViewHolder(right).getItemViewType());
        // Target-side rows use the right layout and translate into Chinese, shown by the zh-CHS
        // tag.
        assertEquals("[zh-CHS] " + text(right, R.id.tv_from), text(right, R.id.tv_to));
    }

    @Test
    public void recordingAnimatesAndStopsByItselfAfterFifteenSeconds() {
        newUser(true);
        speak(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceTranslateActivity activity = Robolectric.buildActivity(VoiceTranslateActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ImageView wave = activity.findViewById(R.id.iv_voice_language);

        activity.findViewById(R.id.ll_to_language).performClick();
        // The countdown may already have ticked, so both 15s and 14s are accepted.
        AppRunner.await(() -> text(root, R.id.tv_translate_content).matches("请说英语 \\(1[45]s\\)"));
        // Any frame other than the first shows that the wave animation is running.
        AppRunner.await(() -> frame(wave) != R.mipmap.icon_voice_01);
        // Advancing fifteen seconds reaches the limit, so recording stops without a tap: the label
        // returns to English, the idle prompt comes back and the wave rests on its first frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        AppRunner.await(() -> "英语".equals(text(root, R.id.tv_to_language)));
        assertEquals("点击下方按钮开始说话", text(root, R.id.tv_translate_content));
        AppRunner.await(() -> frame(wave) == R.mipmap.icon_voice_01);
        // Exchange works again once recording has stopped, moving English to the source side.
        activity.findViewById(R.id.rl_exchange).performClick();
        assertEquals("英语", text(root, R.id.tv_from));
    }

    @Test
    public void rowsAreReadAndTheirPopupCopiesAndDeletesTheFirstRowAndClearEmptiesTheList() {
        newUser(true);
        speak(400);
        // Each clip lasts 5000 ms, so a read is still playing when it is checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceTranslateActivity activity = Robolectric.buildActivity(VoiceTranslateActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_languages);
        // Each side records once and is stopped after its row appears, giving one row per side in
        // that order.
        for (int side : new int[]{R.id.ll_from_language, R.id.ll_to_language}) {
            int count = rows.getChildCount();
            activity.findViewById(side).performClick();
            AppRunner.await(() -> rows.getChildCount() == count + 1);
            activity.findViewById(side).performClick();
        }
        String first = text(rows.getChildAt(0), R.id.tv_to);
        String second = text(rows.getChildAt(1), R.id.tv_to);
        // After 1.5 s of main-looper time, a row is read aloud without a tap; its path is kept to
        // compare with the tapped one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppRunner.await(AudioManager.getInstance()::isPlaying);
        String autoRead = AudioManager.getInstance().player.path;
        rows.getChildAt(0).findViewById(R.id.iv_sound).performClick();
        AppRunner.await(AudioManager.getInstance()::isPlaying);
        // Tapping the first row's sound icon plays a different file from the automatic read.
        assertNotEquals(autoRead, AudioManager.getInstance().player.path);

        // A long press opens a popup window, and its copy action puts the first row's translation
        // on the clipboard.
        rows.getChildAt(0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_copy).performClick();
        assertEquals(first, clipboard(activity));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        rows.getChildAt(0).performLongClick();
        // Deleting the first row leaves only the second, so it moves to position 0.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        AppRunner.await(() -> rows.getChildCount() == 1);
        assertEquals(second, text(rows.getChildAt(0), R.id.tv_to));

        // Clear removes every row.
        activity.findViewById(R.id.v_clear).performClick();
        AppRunner.await(() -> rows.getChildCount() == 0);
    }

    @Test
    public void backWhileRecordingAndReadingAloudStopsAndReleasesBoth() throws Exception {
        newUser(true);
        speak(400);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<VoiceTranslateActivity> screen = Robolectric.buildActivity(VoiceTranslateActivity.class).setup();
        VoiceTranslateActivity activity = screen.get();
        View root = activity.getWindow().getDecorView();
        RecyclerView rows = activity.findViewById(R.id.rv_languages);
        // Threads alive before this recording are subtracted, so only its own recorder thread is
        // watched.
        Set<Thread> others = recorderThreads();
        activity.findViewById(R.id.ll_from_language).performClick();
        AppRunner.await(() -> rows.getChildCount() == 1);
        Set<Thread> recording = recorderThreads();
        recording.removeAll(others);
        assertFalse(recording.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppRunner.await(AudioManager.getInstance()::isPlaying);
        // The countdown text at the moment of leaving; it must not change afterwards.
        String countdown = text(root, R.id.tv_translate_content);

        activity.findViewById(R.id.v_back).performClick();
        // Back plus the full pause, stop and destroy sequence must stop playback at once and let
        // the recorder thread end.
        screen.pause().stop().destroy();
        assertFalse(AudioManager.getInstance().isPlaying());
        AppRunner.await(() -> recording.stream().noneMatch(Thread::isAlive));
        // Advancing past the fifteen-second limit would change the countdown if its timer were
        // still running; the text staying the same shows it is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(countdown, text(root, R.id.tv_translate_content));
        // callback is read by reflection as a static field, and it must be null once the screen is
        // destroyed.
        Field callback = WsManager.class.getDeclaredField("callback");
        callback.setAccessible(true);
        assertNull(callback.get(null));
    }
}
