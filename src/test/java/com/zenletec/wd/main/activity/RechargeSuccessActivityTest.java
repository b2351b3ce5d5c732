/*
 * Opens the recharge success screen and checks that its list shows one row per entry of the
 * benefits string array, with matching text. It also checks that the confirm button and the close
 * icon each finish the screen, trying each on its own fresh instance.
 */
package com.zenletec.wd.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class RechargeSuccessActivityTest {

    @Test
    public void listsBenefitsAndConfirmOrCloseFinishes() {
        RechargeSuccessActivity activity = Robolectric.buildActivity(RechargeSuccessActivity.class).setup().get();
        String[] benefits = activity.getResources().getStringArray(R.array.vip_recharge_success_content);
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Forcing measure and layout at 1080 by 2000 creates the row views, so getChildAt(1)
        // returns the second row, whose content text must equal the second array entry.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        assertEquals(benefits.length, rows.getAdapter().getItemCount());
        assertEquals(benefits[1], ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        activity.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());

        // A second instance is needed because the first one is already finishing after confirm.
        RechargeSuccessActivity closed = Robolectric.buildActivity(RechargeSuccessActivity.class).setup().get();
        closed.findViewById(R.id.iv_close).performClick();
        assertTrue(closed.isFinishing());
    }
}
