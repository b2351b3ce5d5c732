/*
 * Clickable span for the privacy policy link. A tap calls the app's jump handler with
 * gotoUserPolicy(2), and the link is drawn without an underline.
 */
package com.zenletec.wd.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.core.AnalyticsManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * 隐私政策链接
 */

public final class PrivacyPolicySpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        AnalyticsManager.getManager().getJumpHandler().gotoUserPolicy(2);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setUnderlineText(false);
    }
}
