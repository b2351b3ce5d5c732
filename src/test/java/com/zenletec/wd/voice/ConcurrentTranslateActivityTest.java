/*
 * Covers simultaneous interpretation, with the microphone fed by VoiceTranslateActivityTest.speak.
 * A non-VIP tap goes to the VIP page. A VIP user goes through the permission request and records;
 * recognised and translated rows appear while the language controls ignore taps, and stopping
 * leaves a WAV file. The last test starts a second session and checks that the first session's
 * recorder threads end and that the lifecycle holds exactly one more observer than before any
 * session.
 */
package com.zenletec.wd.voice;

import android.Manifest;
import android.view.View;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.voice.activity.ConcurrentTranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Set;

import static com.zenletec.wd.text.TextTranslateActivityTest.newUser;
import static com.zenletec.wd.text.TextTranslateActivityTest.assertVipPageFrom;
import static com.zenletec.wd.voice.VoiceTranslateActivityTest.recorderThreads;
import static com.zenletec.wd.voice.VoiceTranslateActivityTest.speak;
import static com.zenletec.wd.voice.VoiceTranslateActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class ConcurrentTranslateActivityTest {

    @Test
    public void nonVipTapOpensVipPage() {
        newUser(false);
        ConcurrentTranslateActivity activity = Robolectric.buildActivity(ConcurrentTranslateActivity.class).setup().get();
        activity.findViewById(R.id.ll_voice).performClick();

        assertVipPageFrom(activity, "sim_pay_int");
    }

    @Test
    public void vipInterpretsWhileLanguagesStayLockedUntilStopped() {
        newUser(true);
        // Each recording hears 800 ms of tone, which yields one recognised row.
        speak(800);
        ConcurrentTranslateActivity activity = Robolectric.buildActivity(ConcurrentTranslateActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView rows = activity.findViewById(R.id.rv_languages);

        activity.findViewById(R.id.ll_voice).performClick();
        // The permission request follows the tap, so it is polled for; the requested set must
        // include RECORD_AUDIO.
        AppRunner.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.RECORD_AUDIO));
        // Results of -1 mean denied, so the voice button stays visible and nothing records.
        activity.onRequestPermissionsResult(22, asked, new int[]{-1, -1, -1});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_voice).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which is PERMISSION_GRANTED in each slot, so recording
        // starts.
        activity.onRequestPermissionsResult(22, asked, new int[asked.length]);

        assertEquals(View.GONE, activity.findViewById(R.id.ll_voice).getVisibility());
        assertEquals("正在听，请说中文", text(root, R.id.tv_translate_language));
        AppRunner.await(() -> activity.isRecording);
        // While recording, the exchange and source-language taps have no effect: the source stays
        // Chinese and no dialog fragment is added.
        activity.findViewById(R.id.rl_exchange).performClick();
        activity.findViewById(R.id.rl_from).performClick();
        AppRunner.await(() -> true);
        assertEquals("中文", text(root, R.id.tv_from));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        AppRunner.await(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // A recognised row's source text starts with the voice prefix, and its translation is that
        // text with the English tag.
        assertTrue(text(row, R.id.tv_from_content).startsWith("语音 "));
        assertEquals("[en] " + text(row, R.id.tv_from_content), text(row, R.id.tv_to_content));

        activity.findViewById(R.id.iv_voice_language).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_voice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tip).getVisibility());
        AppRunner.await(() -> !activity.isRecording);
        // The WAV file must exceed a 44-byte header plus 16000 bytes of audio; at the 16 samples
        // per millisecond that speak produces, that is 500 ms of 16-bit samples.
        assertTrue(activity.getTempWavFile().length() > 44 + 16000);
        // Once recording has stopped, exchange works again and swaps the two languages.
        activity.findViewById(R.id.rl_exchange).performClick();
        assertEquals("英语", text(root, R.id.tv_from));
        assertEquals("中文", text(root, R.id.tv_to));
    }

    @Test
    public void startingAgainReleasesTheStoppedRecorderAndObserver() {
        newUser(true);
        speak(0);
        ConcurrentTranslateActivity activity = Robolectric.buildActivity(ConcurrentTranslateActivity.class).setup().get();
        // Granting up front skips the permission request, so the tap records at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.permissions);
        LifecycleRegistry lifecycle = (LifecycleRegistry) activity.getLifecycle();
        // The observer count before any session is the baseline for checking that stopped sessions
        // do not pile up observers.
        int observers = lifecycle.getObserverCount();
        // Recorder threads already alive from earlier tests are set aside, so only this session's
        // threads are tracked.
        Set<Thread> others = recorderThreads();
        activity.findViewById(R.id.ll_voice).performClick();
        AppRunner.await(() -> activity.isRecording);
        Set<Thread> first = recorderThreads();
        first.removeAll(others);
        assertFalse(first.isEmpty());
        activity.findViewById(R.id.iv_voice_language).performClick();
        AppRunner.await(() -> !activity.isRecording);

        activity.findViewById(R.id.ll_voice).performClick();
        AppRunner.await(() -> activity.isRecording);
        // One more observer than the baseline means the first session's observer was gone by the
        // time the second was added.
        assertEquals(observers + 1, lifecycle.getObserverCount());
        AppRunner.await(() -> first.stream().noneMatch(Thread::isAlive));
        activity.findViewById(R.id.iv_voice_language).performClick();
        AppRunner.await(() -> !activity.isRecording);
    }
}
