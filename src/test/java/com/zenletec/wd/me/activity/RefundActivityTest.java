/*
 * Drives the refund form through Robolectric, with users and paid orders set up by helpers from
 * RechargeActivityTest. One test opens the form with a prefilled RefundBean, walks the validation
 * toasts field by field, picks a reason and opens the service chat. The other reaches the form
 * from the refund list row of a real purchase and submits it. It then checks that the order's
 * status changes once the list resumes, and that a second submit for the same order is turned
 * away.
 */
package com.zenletec.wd.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.R;
import com.zenletec.wd.common.bean.RefundBean;
import com.zenletec.wd.common.bean.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.zenletec.wd.activity.RechargeActivityTest.buy;
import static com.zenletec.wd.activity.RechargeActivityTest.newUser;
import static com.zenletec.wd.activity.RechargeActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class RefundActivityTest {

    /**
     * Opens the reason picker and taps the first view in the newest dialog whose text is the
     * confirm label, which accepts whatever reason the picker starts on; the prefilled test shows
     * that this is the seven-day reason.
     */
    private static void pickReason(RefundActivity form) {
        form.findViewById(R.id.rl_cause).performClick();
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    /**
     * Fills in the name and phone, picks a reason, submits, and waits until the latest toast
     * equals toast; the form is returned so callers can check whether it finished.
     */
    private static RefundActivity submit(Intent intent, String toast) {
        RefundActivity form = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("王先生");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        pickReason(form);
        form.findViewById(R.id.tv_confirm).performClick();
        AppRunner.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return form;
    }

    @Test
    public void prefilledFormChecksFieldsInOrderPicksReasonAndShowsServiceChat() {
        newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class)
                .putExtra(RefundActivity.EXTRA_DATA_CONTENT, new RefundBean("WD1", "19.90", 1));
        RefundActivity form = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        EditText order = form.findViewById(R.id.et_order);
        assertEquals("WD1", order.getText().toString());
        assertEquals("19.90", ((TextView) form.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("随身翻译", ((TextView) form.findViewById(R.id.et_app_name)).getText().toString());

        // Clearing the order number makes it the first missing field. Each pass taps confirm,
        // expects the next toast, then fills that field: pass 0 flags the order, pass 1 the name,
        // pass 2 the phone, and pass 3, with no field left to fill, flags the missing reason.
        order.setText("");
        String[] checks = {"请输入订单号", "请输入称呼", "请输入手机号", "请选择退款原因"};
        int[] fields = {R.id.et_order, R.id.et_name, R.id.et_phone};
        for (int i = 0; i < checks.length; i++) {
            form.findViewById(R.id.tv_confirm).performClick();
            assertEquals(checks[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((EditText) form.findViewById(fields[i])).setText("x");
            }
        }
        pickReason(form);
        assertEquals("七天无理由", ((TextView) form.findViewById(R.id.tv_cause)).getText().toString());

        form.findViewById(R.id.tv_system_chat).performClick();
        // The chat dialog fragment is added after the click, so its tag is polled before the
        // dialog's text is read.
        AppRunner.await(() -> form.getSupportFragmentManager().findFragmentByTag("system_chat") != null);
        DialogFragment chat = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("system_chat");
        String content = ((TextView) chat.getDialog().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content.endsWith("用户ID " + UserData.getInstance().getUserId()));
    }

    @Test
    public void submitMarksPaidOrderRefundRequestedOnceOnly() {
        newUser();
        buy(0, "9000");
        ActivityController<RefundListActivity> controller = Robolectric.buildActivity(RefundListActivity.class).setup();
        RefundListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.rv_refund);
        AppRunner.await(() -> rows.getLayoutManager().findViewByPosition(0) != null);
        // Before any refund request, the bought order has status 1.
        assertEquals(1, list.getPresenter().getRefunds().get(0).getOrderStatus());
        rows.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = started();

        assertTrue(submit(intent, "退款申请成功，系统将在24小时内处理完成").isFinishing());
        // Pausing and resuming makes the list load again, which is how the new status 2 reaches
        // the presenter.
        controller.pause().resume();
        AppRunner.await(() -> list.getPresenter().getRefunds().get(0).getOrderStatus() == 2);

        // Reusing the same intent submits the same order again; the form stays open and shows the
        // already-requested toast.
        assertFalse(submit(intent, "该订单已申请退款").isFinishing());
        controller.destroy();
    }
}
