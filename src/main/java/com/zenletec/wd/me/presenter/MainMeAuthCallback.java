/*
 * Handles the payment-config response started by MainMePresenter.requestAliAuth. On a zero error
 * code it passes the returned auth info to the app-wide jump handler to start Ali auth. On any
 * other code it only shows a toast.
 */
package com.zenletec.wd.me.presenter;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.util.ToastUtil;

import app.core.AnalyticsManager;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

public final class MainMeAuthCallback extends ApiObserver<AliBeanP> {
    @Override // network.ApiCallback
    public void onSuccess(AliBeanP data, String message) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A refused request shows the server's message instead of starting auth.
        if (data.getErrorCode() != 0) {
            ToastUtil.INSTANCE.showToast(data.getErrorMsg());
            return;
        }
        // No view callback follows, and this observer holds no presenter reference, so nothing on
        // screen is updated from here.
        AnalyticsManager.getManager().getJumpHandler().startAliAuth(data.getAuthInfo());
    }
}
