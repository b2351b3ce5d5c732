/*
 * Drives the bookmark list screen end to end. Each test seeds a fresh user's records through
 * Records, starts CollectActivity and works its CollectFragment through pulls, long-press popups,
 * row clicks and the top-right control. The helpers share one flow: open seeds the data and waits
 * for the first page, row forces a layout so view holders exist, and from reads a row's source
 * text. Assertions check both the adapter and the Records store, so a change on the list must also
 * show up in the stored data.
 */
package com.zenletec.wd.collect.activity;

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
import com.zenletec.wd.collect.R;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.home.activity.RecordInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import ui.CollectFragment;

import static com.zenletec.wd.AppRunner.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CollectActivityTest {

    /**
     * Seeds one unmarked record named plain, then marked records m1 to mN in that order, so mN is
     * the newest marked record.
     */
    private static CollectFragment open(int marked) {
        Records.newUser();
        Records.save("plain", false);
        for (int i = 1; i <= marked; i++) {
            Records.save("m" + i, true);
        }
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        CollectFragment list = (CollectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        // A page holds at most 10 rows, so open(12) waits for 10 and open(2) waits for 2. The
        // plain record is not counted because the list shows marked records.
        AppRunner.await(() -> list.adapter.getItemCount() == Math.min(marked, 10));
        return list;
    }

    private static View row(CollectFragment list, int position) {
        RecyclerView rows = list.getView().findViewById(R.id.rv_record);
        // A RecyclerView that was never laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null. A 1080 by 20000 pixel box is tall
        // enough for every row of a page to bind.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String from(View row) {
        return ((TextView) row.findViewById(R.id.tv_from)).getText().toString();
    }

    @Test
    public void listsMarkedRecordsRefreshesAndLoadsMore() {
        CollectFragment list = open(12);
        // Rows are newest first: m12 was saved last, so it is row 0.
        assertEquals("m12", from(row(list, 0)));
        // Passing true loads the next page, so 10 rows plus the remaining 2 gives 12, and the
        // oldest record, m1, ends up in the last row.
        pull(list.refreshLayout, true);
        AppRunner.await(() -> list.adapter.getItemCount() == 12);
        assertEquals("m1", from(row(list, 11)));
        // After two seconds of main-looper time with the last page in, auto load-more is expected
        // to report false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(list.refreshLayout.autoLoadMore());

        Records.save("m13", true);
        // Passing false is a refresh that reloads from the first page, so the count drops back to
        // 10 and the new m13 leads.
        pull(list.refreshLayout, false);
        AppRunner.await(() -> list.adapter.getItemCount() == 10);
        assertEquals("m13", from(row(list, 0)));
    }

    @Test
    public void popupCopiesAndRemovesOneAndRowOpensDetail() {
        CollectFragment list = open(2);
        // Row 0 holds m2. Copying from its popup puts "[en] m2" on the clipboard and shows the
        // copy-success toast.
        row(list, 0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[en] m2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(list.getString(R.string.string_copy_success), ShadowToast.getTextOfLatestToast());

        // Delete only unmarks the record. One marked record remains, while history still holds all
        // three records: plain, m1 and m2.
        row(list, 0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_delete).performClick();
        AppRunner.await(() -> list.adapter.getItemCount() == 1);
        assertEquals(1, Records.marked().size());
        assertEquals(3, Records.history().size());

        // Tapping the remaining row starts RecordInfoActivity with the record parcelled under
        // RECORD_DATA, and m1 still carries bookmark 1.
        row(list, 0).performClick();
        Intent detail = shadowOf(list.requireActivity()).getNextStartedActivity();
        assertEquals(RecordInfoActivity.class.getName(), detail.getComponent().getClassName());
        RecordBean record = detail.getParcelableExtra(RecordInfoActivity.RECORD_DATA);
        assertEquals("m1", record.getOriginalText());
        assertEquals(1, record.getBookmark());
    }

    @Test
    public void clearAllEmptiesTheList() {
        CollectFragment list = open(3);
        // Clear-all empties the list and shows the empty view. History keeps all 4 records, with
        // plain, the oldest, last at index 3, and every bookmark is set to 0.
        list.getView().findViewById(R.id.view_top_right).performClick();
        AppRunner.await(() -> list.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertTrue(Records.marked().isEmpty());
        List<RecordBean> history = Records.history();
        assertEquals(4, history.size());
        assertEquals("plain", history.get(3).getOriginalText());
        for (RecordBean record : history) {
            assertEquals(0, record.getBookmark());
        }
    }

    @Test
    public void refusedRefreshStopsTheSpinner() {
        CollectFragment list = open(1);
        // Records.refused makes the store fail during the pull, and the refresh spinner must still
        // stop.
        Records.refused(() -> pull(list.refreshLayout, false));
        assertFalse(list.refreshLayout.isRefreshing());
    }

    @Test
    public void refusedNextPageIsAskedForAgain() {
        CollectFragment list = open(12);
        // A refused next page must not block a later attempt, so the second pull still reaches 12
        // rows.
        Records.refused(() -> pull(list.refreshLayout, true));
        pull(list.refreshLayout, true);
        AppRunner.await(() -> list.adapter.getItemCount() == 12);
    }
}
