/*
 * Settings row made of an optional left icon, a title, an editable content field and an optional
 * right icon, all inflated from view_setting_bar. The constructor fills them from the
 * SettingBarView XML attributes. A click on the inner layout runs the callback given to
 * setSettingBarOnClick. Unless interceptDisabled is set, the bar takes every touch from its
 * children and forwards it to settingLayout.
 */
package com.zenletec.wd.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class SettingBarView extends RelativeLayout {

    public final RelativeLayout settingLayout;
    public final ImageView leftIcon;
    public final TextView titleView;
    public final EditText contentEdit;
    public final ImageView rightIcon;

    /**
     * Must be set through setSettingBarOnClick before the bar is clicked, because handleBarClick
     * throws an uninitialized-property exception while this is null.
     */
    public Function0<Unit> clickCallback;
    /**
     * False by default, which makes onInterceptTouchEvent claim every gesture so that children
     * such as contentEdit never get touches; setting it true lets them through.
     */
    public boolean interceptDisabled;

    public SettingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        inflate(context, R.layout.view_setting_bar, this);

        View findViewById = findViewById(R.id.layout_setting_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.layout_setting_bar)");
        settingLayout = (RelativeLayout) findViewById;
        leftIcon = (ImageView) findViewById(R.id.img_left_icon);
        View findViewById2 = findViewById(R.id.txt_set_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.txt_set_title)");
        titleView = (TextView) findViewById2;
        contentEdit = (EditText) findViewById(R.id.txt_set_content);
        View findViewById3 = findViewById(R.id.img_right_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.img_right_icon)");
        rightIcon = (ImageView) findViewById3;
        // Attributes missing from the XML fall back to hidden icons, null strings and resource id
        // 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingBarView);
        Intrinsics.checkNotNullExpressionValue(ta, "context.obtainStyledAttr\u2026styleable.SettingBarView)");
        boolean isLeftVisible = ta.getBoolean(R.styleable.SettingBarView_set_left_icon_visable, false);
        boolean isRightVisible = ta.getBoolean(R.styleable.SettingBarView_set_right_icon_visable, false);
        String title = ta.getString(R.styleable.SettingBarView_set_title);
        String contentHint = ta.getString(R.styleable.SettingBarView_set_content_hint);
        String content = ta.getString(R.styleable.SettingBarView_set_content);
        int rightIconId = ta.getResourceId(R.styleable.SettingBarView_set_right_icon, 0);
        int leftIconId = ta.getResourceId(R.styleable.SettingBarView_set_left_icon, 0);
        // The values are already copied out, so the TypedArray can go back to the system and must
        // not be read after this.
        ta.recycle();
        Intrinsics.checkNotNull(leftIcon);
        leftIcon.setVisibility(isLeftVisible ? VISIBLE : GONE);
        titleView.setText(title);
        Intrinsics.checkNotNull(contentEdit);
        contentEdit.setHint(contentHint);
        contentEdit.setText(content);
        rightIcon.setVisibility(isRightVisible ? VISIBLE : GONE);
        // Id 0 means the attribute was not given, so the icon keeps whatever image the layout
        // defines.
        if (leftIconId > 0) {
            leftIcon.setImageResource(leftIconId);
        }
        if (rightIconId > 0) {
            rightIcon.setImageResource(rightIconId);
        }
        settingLayout.setOnClickListener(v -> handleBarClick(SettingBarView.this, v));
    }

    /**
     * Reports the clicked view to Tracker, then runs the bar's clickCallback.
     */
    public static final void handleBarClick(SettingBarView settingBar, View clickedView) {
        Tracker.onClick(clickedView);
        Intrinsics.checkNotNullParameter(settingBar, "this$0");
        Function0<Unit> caller = settingBar.clickCallback;
        if (caller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingBarOnClick");
            caller = null;
        }
        caller.invoke();
    }

    /**
     * Null or empty content is ignored, so this cannot clear the field.
     */
    public final void setContent(String content) {
        if (contentEdit == null || android.text.TextUtils.isEmpty(content)) {
            return;
        }
        contentEdit.setText(content);
    }

    /**
     * Returns null when there is no content field or it has no text, otherwise the current text as
     * a String.
     */
    public final String getContent() {
        Editable editable;
        String value;
        if (contentEdit == null || (editable = contentEdit.getText()) == null) {
            value = null;
        } else {
            value = editable.toString();
        }
        return value;
    }

    public final void setSettingBarOnClick(Function0<Unit> caller) {
        Intrinsics.checkNotNullParameter(caller, "onClick");
        clickCallback = caller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // Returning true sends the rest of the gesture to this view's onTouchEvent instead of to
        // the children.
        return !interceptDisabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Intercepted events never reach the child settingLayout on their own, so they are handed
        // to it here to drive its pressed state and its click listener.
        return settingLayout.onTouchEvent(event);
    }
}
