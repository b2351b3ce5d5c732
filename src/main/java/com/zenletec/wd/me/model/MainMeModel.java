/*
 * Wraps two calls on the shared ApiHolder service and returns their Observables without
 * subscribing to them. MainMePresenter subscribes to them, so a request only runs once the
 * presenter calls subscribe.
 */
package com.zenletec.wd.me.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class MainMeModel extends BaseModel {
    public MainMeModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final Observable<AliBeanP> getAliAuthInfo() {
        return ApiHolder.provider.getService().getPayConfig();
    }

    public final Observable<BaseBean> bindAccount(String account) {
        // String.valueOf turns a null account into the text "null" instead of failing, so
        // verifyAuthCode always gets a non-null string.
        return ApiHolder.provider.getService().verifyAuthCode(String.valueOf(account));
    }
}
