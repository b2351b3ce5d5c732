/*
 * Dialog that shows the customer-service contact text and closes on its confirm button. The text
 * is read from the user config each time the dialog is shown, and `onDestroyView` drops the view
 * reference through `clearViews`, so `tvContent` is only valid between `initView` and view
 * destruction.
 */
package dw;

import android.widget.TextView;

import com.zenletec.wd.me.R;

import app.core.AnalyticsManager;
import base.BaseDialog;

/**
 * The refund form's "system chat" dialog: shows the customer-service contact from the user config.
 */
public final class SystemChatDialog extends BaseDialog {
    private TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_system_chat;
    }

    @Override
    public void initView() {
        tvContent = getContentView().findViewById(R.id.tv_content);
    }

    @Override
    public void setupListeners() {
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(view -> dismiss());
    }

    @Override
    public void onShowDialog() {
        // Read on every show, so a changed user config appears the next time it opens.
        tvContent.setText(AnalyticsManager.getManager().getUserConfig().getServiceContent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        tvContent = null;
    }
}
