/*
 * Clickable span for the user agreement link. A tap calls the app's jump handler with
 * gotoUserPolicy(3), and the link is drawn without an underline.
 */
package com.zenletec.wd.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.core.AnalyticsManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * 用户协议链接
 */

public final class UserAgreementSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        AnalyticsManager.getManager().getJumpHandler().gotoUserPolicy(3);
    }

    /**
     * super is not called, so the default link colour and underline are not applied. The colour
     * comes from the ForegroundColorSpan that RechargeActivity lays over the same range.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setUnderlineText(false);
    }
}
