/*
 * Three calls on the shared ApiHolder service for recharging, each returning an Observable for
 * RechargePresenter to subscribe to. The first loads product info for a given source, the second
 * creates a payment order for an amount and scene, and the third reports a payment outcome. The
 * non-null checks on the String and bean arguments throw before any request is built.
 */
package com.zenletec.wd.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.Payments;
import com.zenletec.wd.common.bean.RechargeP;
import com.zenletec.wd.common.bean.RechargetResultP;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RechargeModel extends BaseModel {
    public RechargeModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final Observable<RechargeP> loadRechargeInfo(String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        return ApiHolder.provider.getService().getRecharge(from);
    }

    /**
     * amount is forwarded exactly as given, with no unit conversion or range check in this model.
     */
    public final Observable<AliBeanP> createAliOrder(long amount, String payScene) {
        Intrinsics.checkNotNullParameter(payScene, "payScene");
        return ApiHolder.provider.getService().getAliPayInfo(amount, payScene);
    }

    /**
     * The result bean, status and memo are forwarded unchanged. The presenter later hands the same
     * status and memo to the view.
     */
    public final Observable<Payments> reportPayResult(RechargetResultP payResult, String status, String memo) {
        Intrinsics.checkNotNullParameter(payResult, "payResult");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(memo, "memo");
        return ApiHolder.provider.getService().submitPayResult(payResult, status, memo);
    }
}
