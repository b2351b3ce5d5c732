/*
 * Tests the translation history list. open() seeds a fresh user with a given number of saved
 * records and waits for the first page. The tests then drive the list through pull-to-refresh and
 * load-more on the refresh layout, long-press popups, row clicks and the clear-all control,
 * reading rows back after forcing a layout. Records.refused() makes a pull meet a refused request,
 * so the spinner and retry paths can be checked. Row 0 always holds the most recently saved
 * record, so expected texts run newest first.
 */
package com.zenletec.wd.home.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.Records;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.zenletec.wd.AppRunner.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class TranslateRecordActivityTest {

    private TranslateRecordActivity open(int records) {
        Records.newUser();
        for (int i = 1; i <= records; i++) {
            Records.save("r" + i, false);
        }
        TranslateRecordActivity activity = Robolectric.buildActivity(TranslateRecordActivity.class).setup().get();
        // The first page holds at most ten rows, so the wait ends at 10 rows for 12 saved records
        // and at 2 rows for 2.
        AppRunner.await(() -> rows(activity).getAdapter().getItemCount() == Math.min(records, 10));
        return activity;
    }

    private static RecyclerView rows(TranslateRecordActivity activity) {
        return activity.findViewById(R.id.rv_record);
    }

    private static View row(TranslateRecordActivity activity, int position) {
        RecyclerView rows = rows(activity);
        // Measures and lays out the list at a fixed 1080 by 20000 size so the requested rows are
        // laid out and bound. Without a layout pass, findViewHolderForAdapterPosition would find
        // no holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void refreshesAndLoadsMorePages() {
        TranslateRecordActivity activity = open(12);
        // Rows are newest first: with r1 to r12 saved, position 0 shows r12.
        assertEquals("r12", text(row(activity, 0), R.id.tv_from));
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        // pull with true asks for the next page; with 12 records this adds the remaining two rows,
        // giving 12 with r1 last.
        pull(layout, true);
        AppRunner.await(() -> rows(activity).getAdapter().getItemCount() == 12);
        assertEquals("r1", text(row(activity, 11), R.id.tv_from));
        // After the main looper advances two seconds, autoLoadMore() must return false once every
        // record is loaded, so no further page is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(layout.autoLoadMore());

        // A refresh (pull with false) goes back to the first page: with r13 added, the list drops
        // to ten rows with r13 on top.
        Records.save("r13", false);
        pull(layout, false);
        AppRunner.await(() -> rows(activity).getAdapter().getItemCount() == 10);
        assertEquals("r13", text(row(activity, 0), R.id.tv_from));
    }

    @Test
    public void popupCopiesAndDeletesOneRecord() {
        TranslateRecordActivity activity = open(2);
        // A long press opens a popup window; the latest popup's content view gives access to its
        // copy and delete actions.
        row(activity, 0).performLongClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Row 0 is r2, the newer of the two records, so r2's translation is what gets copied.
        assertEquals("[en] r2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.string_copy_success), ShadowToast.getTextOfLatestToast());

        row(activity, 0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_delete).performClick();
        // Deleting row 0 leaves one row, and a following refresh must still show one with r1
        // remaining. This shows the record left the store and not only the adapter.
        AppRunner.await(() -> rows(activity).getAdapter().getItemCount() == 1);
        pull(activity.findViewById(R.id.refreshLayout), false);
        AppRunner.await(() -> rows(activity).getAdapter().getItemCount() == 1);
        assertEquals("r1", text(row(activity, 0), R.id.tv_from));
    }

    @Test
    public void playsSoundAndOpensDetail() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TranslateRecordActivity activity = open(1);
        row(activity, 0).findViewById(R.id.iv_sound).performClick();
        // The test waits on the activity's audio player field, because the sound icon's effect is
        // playback and not a view change.
        AppRunner.await(() -> activity.audioPlayer.isPlaying());

        row(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Clicking the row passes the whole record as a parcelable extra to the detail screen, and
        // its translated text must survive the trip.
        assertEquals("[en] r1", ((RecordBean) intent.getParcelableExtra(RecordInfoActivity.RECORD_DATA)).getTranslatedText());
    }

    @Test
    public void clearAllEmptiesTheList() {
        TranslateRecordActivity activity = open(3);
        // The top-right control clears everything: the list empties, the empty-state view shows
        // and the stored history is empty too.
        activity.findViewById(R.id.view_top_right).performClick();
        AppRunner.await(() -> rows(activity).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(Records.history().isEmpty());
    }

    @Test
    public void refusedRefreshStopsTheSpinner() {
        TranslateRecordActivity activity = open(1);
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        // Records.refused runs the given refresh pull while requests are refused; the spinner must
        // end up stopped instead of left running.
        Records.refused(() -> pull(layout, false));
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void refusedNextPageIsAskedForAgain() {
        TranslateRecordActivity activity = open(12);
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        // A refused load-more must not mark the list as finished: a second pull still fetches the
        // remaining two rows, reaching 12.
        Records.refused(() -> pull(layout, true));
        pull(layout, true);
        AppRunner.await(() -> rows(activity).getAdapter().getItemCount() == 12);
    }
}
