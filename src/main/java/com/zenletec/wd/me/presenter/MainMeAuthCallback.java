package com.zenletec.wd.me.presenter;

import com.zenletec.wd.common.bean.AliBeanP;

import app.core.AnalyticsManager;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Success callback that hands the server's auth info to the jump handler for Alipay authorization.
 */
public final class MainMeAuthCallback extends ApiObserver<AliBeanP> {
    @Override // network.ApiCallback
    public void onSuccess(AliBeanP data, String message) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Any error code in data is not checked here, so a failed response still starts auth with
        // whatever info it carries.
        AnalyticsManager.getManager().getJumpHandler().startAliAuth(data.getAuthInfo());
    }
}
