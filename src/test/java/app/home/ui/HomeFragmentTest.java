/*
 * Drives the main activity under Robolectric and checks the home tab: its title, the VIP icon,
 * where each entry leads, and the recent-records list with its empty panel.
 */
package app.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.Records;
import com.zenletec.wd.activity.RechargeActivity;
import com.zenletec.wd.home.R;
import com.zenletec.wd.home.activity.TranslateRecordActivity;
import com.zenletec.wd.img.activity.ImgTranslateActivity;
import com.zenletec.wd.main.activity.MainActivity;
import com.zenletec.wd.text.activity.TextTranslateActivity;
import com.zenletec.wd.voice.activity.VoiceTranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import network.RemoteRepository;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class HomeFragmentTest {

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits until the presenter reports page index 1, and clears the activities
        // started during setup, so the first click's intent is the next one read.
        AppRunner.await(() -> controller.get().getPresenter().getPageIndex() == 1);
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    private static Intent click(MainActivity activity, View view) {
        view.performClick();
        // Returns the intent this click started, or null if it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTitleAndOpensVipAndTranslateEntries() {
        Records.newUser();
        MainActivity activity = start().get();
        HomeFragment home = activity.homeFragment;
        View root = home.getView();
        assertEquals(activity.getString(R.string.app_name), home.titleView.getText().toString());
        assertEquals(View.VISIBLE, home.vipIcon.getVisibility());
        // The two VIP entries open the recharge screen with different source keys, so each entry
        // can be told apart.
        assertEquals("vip_entry_1", click(activity, home.vipEntryView).getStringExtra(RechargeActivity.EXTRA_FROM_KEY));
        assertEquals("vip_entry_2", click(activity, root.findViewById(R.id.iv_banner)).getStringExtra(RechargeActivity.EXTRA_FROM_KEY));
        assertEquals(TextTranslateActivity.class.getName(), click(activity, root.findViewById(R.id.tv_input)).getComponent().getClassName());
        assertEquals(ImgTranslateActivity.class.getName(), click(activity, root.findViewById(R.id.ll_camera)).getComponent().getClassName());
        assertEquals(VoiceTranslateActivity.class.getName(), click(activity, root.findViewById(R.id.ll_voice)).getComponent().getClassName());
        assertEquals(TranslateRecordActivity.class.getName(), click(activity, root.findViewById(R.id.iv_show_all)).getComponent().getClassName());
    }

    @Test
    public void showsRecentRecordsOrEmptyState() {
        Records.newUser();
        Records.save("home", false);
        ActivityController<MainActivity> controller = start();
        View root = controller.get().homeFragment.getView();
        RecyclerView rows = root.findViewById(R.id.rv_record);
        AppRunner.await(() -> rows.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.ll_empty).getVisibility());
        // A measure and layout pass is needed before the RecyclerView creates the row views that
        // getChildAt reads.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("[en] home", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_to)).getText().toString());

        // The saved record is removed through the repository, and the pause and resume make the
        // home tab load its list again.
        Records.call(RemoteRepository.getInstance().deleteByIds(1, ""));
        controller.pause().resume();
        // With no records left, the list hides and the empty panel shows.
        AppRunner.await(() -> rows.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_empty).getVisibility());
    }
}
