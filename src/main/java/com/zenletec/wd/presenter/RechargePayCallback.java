/*
 * Receives the order-creation response started by RechargePresenter.createOrder. On a zero error
 * code it logs an order_success event built from the chosen product and scene, then starts Ali
 * payment with the returned order info. On a refused order or a transport error it clears the
 * presenter's paying flag and hides the loading indicator, which lets another order be attempted.
 * The paying flag stays set after success, so later createOrder calls on the same presenter are
 * ignored.
 */
package com.zenletec.wd.presenter;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.RechargeBean;

import app.core.AnalyticsManager;

import event.EventParams;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

import contract.RechargeView;

public final class RechargePayCallback extends ApiObserver<AliBeanP> {
    /**
     * Used only to describe the order in the analytics event. The event logs the bean's discount
     * price, not the amount that createOrder sent to the server.
     */
    public final RechargeBean bean;
    public final String payScene;
    public final RechargePresenter presenter;

    public RechargePayCallback(RechargeBean rechargeBean, String payScene, RechargePresenter presenter) {
        this.bean = rechargeBean;
        this.payScene = payScene;
        this.presenter = presenter;
    }

    @Override // network.ApiCallback
    public void onSuccess(AliBeanP data, String message) {
        RechargeView view;
        Intrinsics.checkNotNullParameter(data, "data");
        // A refused order shows no toast, unlike a refused loadProducts. The user only sees the
        // loading indicator disappear.
        if (data.getErrorCode() != 0) {
            this.presenter.setPaying(false);
            view = RechargePresenter.viewOf(this.presenter);
            if (view == null) {
                return;
            }
            view.hideLoading();
            return;
        }
        EventParams eventParams = new EventParams();
        eventParams.put("sub_type", this.bean.getName());
        // The event is logged before payment starts, so order_success records that an order was
        // created, not that the payment finished.
        eventParams.put("pay_amount", String.valueOf(this.bean.getDiscountPrice()));
        eventParams.put("pay_scene", this.payScene);
        AnalyticsManager.getManager().reportEvent("order_success", eventParams);
        AnalyticsManager.getManager().getJumpHandler().startAliPay(data.getOrderInfo());
    }

    @Override // network.ApiCallback
    public void onError(Throwable e) {
        RechargeView view;
        Intrinsics.checkNotNullParameter(e, "e");
        // super.onError runs the shared ApiObserver error handling first. The reset below is what
        // allows a retry.
        super.onError(e);
        this.presenter.setPaying(false);
        view = RechargePresenter.viewOf(this.presenter);
        if (view == null) {
            return;
        }
        view.hideLoading();
    }
}
