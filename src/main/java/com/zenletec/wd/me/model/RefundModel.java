/*
 * Thin model over the shared ApiHolder service for refunds. One call fetches the refund list and
 * the other posts an EventParams object as the refund request. Both return Observables that
 * RefundPresenter subscribes to.
 */
package com.zenletec.wd.me.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RefundP;
import com.zenletec.wd.common.mvp.BaseModel;

import event.EventParams;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RefundModel extends BaseModel {
    public RefundModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final Observable<RefundP> getRefundList() {
        return ApiHolder.provider.getService().getRefund();
    }

    public final Observable<BaseBean> submitRefund(EventParams jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // The params object goes to postJsonObject unchanged, because this model adds and checks
        // no fields. Callers must fill it in completely beforehand.
        return ApiHolder.provider.getService().postJsonObject(jsonObject);
    }
}
