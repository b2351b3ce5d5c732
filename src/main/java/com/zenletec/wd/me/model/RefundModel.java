package com.zenletec.wd.me.model;

import api.ApiCall;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RefundP;
import com.zenletec.wd.common.mvp.BaseModel;

import event.EventParams;

import network.ApiHolder;

import checks.Preconditions;

/**
 * Model for refunds; calls are returned unsent so the presenter chooses the callback.
 */
public final class RefundModel extends BaseModel {
    public RefundModel(Context context) {
        super(context);
        Preconditions.checkParameterIsNotNull(context, "context");
    }

    public final ApiCall<RefundP> getRefundList() {
        return ApiHolder.provider.getService().getRefundList();
    }

    /**
     * The params object is forwarded as is, so callers must fill every field the service expects
     * before this call.
     */
    public final ApiCall<BaseBean> submitRefund(EventParams jsonObject) {
        Preconditions.checkParameterIsNotNull(jsonObject, "jsonObject");
        return ApiHolder.provider.getService().submitRefund(jsonObject);
    }
}
