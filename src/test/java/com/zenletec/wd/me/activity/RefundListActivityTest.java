/*
 * Checks the refund list for a fresh user. It first shows the empty view with no rows. After a
 * purchase and a pause/resume reload, it shows one row whose order number and paid amount come
 * from the presenter's RefundBean. Tapping that row starts RefundActivity carrying an equal bean.
 */
package com.zenletec.wd.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.R;
import com.zenletec.wd.common.bean.RefundBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.zenletec.wd.activity.RechargeActivityTest.buy;
import static com.zenletec.wd.activity.RechargeActivityTest.newUser;
import static com.zenletec.wd.activity.RechargeActivityTest.started;
import static org.junit.Assert.assertEquals;

@RunWith(AppRunner.class)
public class RefundListActivityTest {

    @Test
    public void emptyForNewUserThenListsPaidOrderWhoseRowOpensTheForm() {
        newUser();
        ActivityController<RefundListActivity> controller = Robolectric.buildActivity(RefundListActivity.class).setup();
        RefundListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.rv_refund);
        AppRunner.await(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());

        buy(0, "9000");
        // The list loads on resume, so the purchase only shows up after this cycle.
        controller.pause().resume();
        AppRunner.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty).getVisibility());
        RefundBean order = list.getPresenter().getRefunds().get(0);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("订单号：" + order.getOutTradeNo(), ((TextView) row.findViewById(R.id.tv_order)).getText().toString());
        // The purchase made by buy(0, "9000") is shown with a paid amount of 19.90.
        assertEquals("支付金额：19.90", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());

        row.performClick();
        Intent form = started();
        assertEquals(RefundActivity.class.getName(), form.getComponent().getClassName());
        // assertEquals compares the bean from the intent's serializable extra with the presenter's
        // bean through RefundBean.equals.
        assertEquals(order, form.getSerializableExtra(RefundActivity.EXTRA_DATA_CONTENT));
        controller.destroy();
    }
}
