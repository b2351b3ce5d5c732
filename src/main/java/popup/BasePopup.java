package popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenletec.wd.common.R;

/**
 * A dialog at the bottom of the screen: a title bar with 取消 and 确定 above the content view the
 * subclass creates. 确定 closes it and calls onSubmit; 取消 only closes it.
 */
public abstract class BasePopup<V extends View> {
    public Activity activity;
    /** Screen width in pixels, the width the content may take. */
    public int contentWidth;
    public int titleColor = 0xFF333333;
    public Dialog dialog;

    public BasePopup(Activity activity) {
        this.activity = activity;
        // Read once here; a rotation after construction keeps the old width.
        this.contentWidth = activity.getResources().getDisplayMetrics().widthPixels;
        this.dialog = new Dialog(activity);
        // Must come before setContentView, which show() calls.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract V createContentView();

    /**
     * Called after 确定 closed the popup.
     */
    public abstract void onSubmit();

    /**
     * Whether back and a touch outside close the popup.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Text colour of the title bar's buttons.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Builds the view on every call, so settings made before show() apply.
     */
    public void show() {
        // A new tree on every call, so createContentView is also called on each show and must
        // return a view with no parent.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = createTitleButton(R.string.popup_cancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = createTitleButton(R.string.popup_submit);
        submit.setOnClickListener(v -> {
            // Dismissed before onSubmit, so onSubmit may show this popup or another dialog.
            dismiss();
            onSubmit();
        });
        titleBar.addView(cancel);
        // A zero-width weighted spacer pushes 确定 to the right end.
        titleBar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit);
        // The title bar is 48dp tall, e.g. 144px at density 3.
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.toPx(activity, 48)));
        root.addView(createContentView());
        dialog.setContentView(root, new ViewGroup.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width at the bottom; the plain white background replaces the window's
        // default one.
        window.setLayout(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private TextView createTitleButton(int textId) {
        TextView button = new TextView(activity);
        button.setText(textId);
        // The colour is read when the button is built, so setTitleColor takes effect at the next
        // show().
        button.setTextColor(titleColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.toPx(activity, 16);
        button.setPadding(padding, 0, padding, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }
}
