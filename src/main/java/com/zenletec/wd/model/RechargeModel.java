package com.zenletec.wd.model;

import api.ApiCall;

import android.content.Context;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.Payments;
import com.zenletec.wd.common.bean.RechargeP;
import com.zenletec.wd.common.bean.RechargetResultP;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import checks.Preconditions;

/**
 * Model for recharge; wraps the service calls used by RechargePresenter.
 */
public final class RechargeModel extends BaseModel {
    public RechargeModel(Context context) {
        super(context);
        Preconditions.checkParameterIsNotNull(context, "context");
    }

    public final ApiCall<RechargeP> loadRechargeInfo(String from) {
        Preconditions.checkParameterIsNotNull(from, "from");
        return ApiHolder.provider.getService().loadRechargeInfo(from);
    }

    /**
     * The amount is passed through unchanged as a long; units are whatever the service defines.
     */
    public final ApiCall<AliBeanP> createAliOrder(long amount, String payScene) {
        Preconditions.checkParameterIsNotNull(payScene, "payScene");
        return ApiHolder.provider.getService().createAliOrder(amount, payScene);
    }

    /**
     * All three arguments must be non-null; the status and memo are sent with the result.
     */
    public final ApiCall<Payments> reportPayResult(RechargetResultP payResult, String status, String memo) {
        Preconditions.checkParameterIsNotNull(payResult, "payResult");
        Preconditions.checkParameterIsNotNull(status, "status");
        Preconditions.checkParameterIsNotNull(memo, "memo");
        return ApiHolder.provider.getService().reportPayResult(payResult, status, memo);
    }
}
