/*
 * Exercises the record detail screen with Robolectric. Each test seeds a fresh user and saved
 * records through the Records helper, then opens the screen with a record passed as an intent
 * extra. It clicks the screen's icons and checks the visible effect through shadows of the
 * clipboard, toasts, media player and started activities. Results that may arrive after the click
 * are checked with AppRunner.await on a condition rather than by an immediate assertion.
 */
package com.zenletec.wd.home.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.Records;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.home.R;
import com.zenletec.wd.text.activity.PreViewTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class RecordInfoActivityTest {

    /**
     * A null record leaves the extra out entirely, which is the case noRecordToastsAndFinishes
     * relies on. setup() takes the activity through create, start and resume before it is
     * returned.
     */
    private static RecordInfoActivity open(RecordBean record) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordInfoActivity.class);
        if (record != null) {
            intent.putExtra(RecordInfoActivity.RECORD_DATA, record);
        }
        return Robolectric.buildActivity(RecordInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsCopiesPlaysAndPreviews() {
        // Gives every media source a one-second duration, so the shadow media player has media
        // info and its prepare and start can succeed in the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Records.newUser();
        RecordInfoActivity activity = open(Records.save("hello", false));
        assertEquals("hello", ((TextView) activity.findViewById(R.id.tv_from)).getText().toString());
        // The translated field is expected to read the source text with an "[en] " prefix, and
        // that same string is what the copy icon must put on the clipboard.
        assertEquals("[en] hello", ((TextView) activity.findViewById(R.id.tv_to)).getText().toString());

        activity.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[en] hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.string_copy_success), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_sound).performClick();
        // The test waits until the screen's sound player reports playing instead of asserting
        // right after the click.
        AppRunner.await(() -> activity.getSoundPlayer().isPlaying());

        activity.findViewById(R.id.iv_preview).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreViewTextActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void likeFavouritesThenUnfavourites() {
        Records.newUser();
        RecordBean record = Records.save("like", false);
        RecordInfoActivity activity = open(record);
        View like = activity.findViewById(R.id.iv_like);
        assertFalse(like.isSelected());

        like.performClick();
        AppRunner.await(like::isSelected);
        assertEquals(activity.getString(R.string.string_collect_success), ShadowToast.getTextOfLatestToast());
        // The newly marked record must come first in the marked list and carry the same id as the
        // record that was saved.
        assertEquals(record.getId(), Records.marked().get(0).getId());

        like.performClick();
        AppRunner.await(() -> !like.isSelected());
        assertEquals(activity.getString(R.string.string_delete_collect_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Records.marked().isEmpty());
    }

    @Test
    public void likeOfUnsavedOrUnknownRecordIsRefused() {
        Records.newUser();
        // A record built with -1 as its last argument is refused straight after the click with the
        // system-error toast, with no wait needed.
        RecordInfoActivity activity = open(new RecordBean("a", "b", "", 0, -1));
        activity.findViewById(R.id.iv_like).performClick();
        assertEquals(activity.getString(R.string.string_system_error), ShadowToast.getTextOfLatestToast());

        // A record with 999999 in that position is refused only after a wait, with a fixed toast
        // text, and the like icon must stay unselected.
        RecordInfoActivity unknown = open(new RecordBean("a", "b", "", 0, 999999));
        unknown.findViewById(R.id.iv_like).performClick();
        AppRunner.await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void noRecordToastsAndFinishes() {
        // With no record extra, the screen shows the system-error toast and is already finishing
        // by the end of setup.
        RecordInfoActivity activity = open(null);
        assertEquals(activity.getString(R.string.string_system_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
