/*
 * Drives the recharge screen's countdown. Each tick writes the seconds left into the countdown
 * text view, and when time runs out it asks the activity to show its close controls.
 */
package com.zenletec.wd.activity;

import android.os.CountDownTimer;

import com.ansen.shape.AnsenTextView;
import com.zenletec.wd.recharge.R;

/**
 * 显示剩余秒数，倒计时结束后显示关闭按钮
 */
public final class CountdownTimer extends CountDownTimer {
    public final RechargeActivity activity;

    public CountdownTimer(long interval, RechargeActivity activity, long millisInFuture) {
        super(millisInFuture, interval);
        this.activity = activity;
    }

    /**
     * Rounds up by adding 1 to the whole seconds left: 2400 ms left shows 3, and 400 ms left shows
     * 1.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        ((AnsenTextView) activity.findCachedView(R.id.tv_custdown)).setText(String.valueOf(millisUntilFinished / 1000 + 1));
    }

    @Override
    public void onFinish() {
        activity.showCloseButton();
    }
}
