/*
 * Keeps refund orders in refundOrders and refreshes them through RefundModel. loadRefunds replaces
 * the list on a zero error code and tells the view. submitRefund posts a request, then reports
 * success to the view or shows the server's error message as a toast. The list is created once and
 * is only cleared and refilled, so anyone holding the reference from getRefunds sees the current
 * contents. Each callback fetches the view when the response arrives and skips the update if no
 * view is attached.
 */
package com.zenletec.wd.me.presenter;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RefundBean;
import com.zenletec.wd.common.bean.RefundP;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.common.util.ToastUtil;
import com.zenletec.wd.me.model.RefundModel;

import event.EventParams;

import java.util.ArrayList;
import java.util.List;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

import ye.RefundView;

public final class RefundPresenter extends BasePresenter<RefundModel, RefundView> {
    /**
     * This instance is never reassigned. Read it through getRefunds after the view gets
     * onDataChanged.
     */
    public final List<RefundBean> refundOrders = new ArrayList();

    public RefundPresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // BasePresenter
    public RefundModel createModel() {
        return new RefundModel(getContext());
    }

    public final void loadRefunds() {
        Observable<RefundP> refundList;
        RefundModel model = getModel();
        if (model == null || (refundList = model.getRefundList()) == null) {
            return;
        }
        refundList.subscribe(new ApiObserver<RefundP>() {
            @Override // network.ApiCallback
            public void onSuccess(RefundP data, String message) {
                RefundView view;
                Intrinsics.checkNotNullParameter(data, "data");
                // A non-zero error code leaves the old orders and the view untouched and shows no
                // toast, unlike submitRefund.
                if (data.getErrorCode() == 0) {
                    // The server's list replaces the previous orders, an empty one included.
                    getRefunds().clear();
                    // Clearing before addAll means the list holds only the new orders. For
                    // example, three old orders followed by a response with two leaves exactly
                    // two.
                    getRefunds().addAll(data.getUserOrder());
                    view = RefundPresenter.this.getView();
                    if (view == null) {
                        return;
                    }
                    view.onDataChanged();
                }
            }
        });
    }

    public final void submitRefund(EventParams jsonObject) {
        Observable<BaseBean> submitRefund;
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        RefundModel model = getModel();
        if (model == null || (submitRefund = model.submitRefund(jsonObject)) == null) {
            return;
        }
        submitRefund.subscribe(new ApiObserver<BaseBean>() {
            @Override // network.ApiCallback
            public void onSuccess(BaseBean data, String message) {
                RefundView view;
                Intrinsics.checkNotNullParameter(data, "data");
                // On failure only the toast is shown and onRefundSuccess is skipped, so the view
                // gets no callback at all.
                if (data.getErrorCode() != 0) {
                    ToastUtil toastUtil = ToastUtil.INSTANCE;
                    String errorMsg = data.getErrorMsg();
                    // This throws if the server sent no errorMsg, so a failure without a message
                    // ends in an exception inside the callback instead of a toast.
                    Intrinsics.checkNotNullExpressionValue(errorMsg, "data.errorMsg");
                    toastUtil.showToast(errorMsg);
                    return;
                }
                view = RefundPresenter.this.getView();
                if (view == null) {
                    return;
                }
                view.onRefundSuccess();
            }
        });
    }

    public final List<RefundBean> getRefunds() {
        return this.refundOrders;
    }
}
