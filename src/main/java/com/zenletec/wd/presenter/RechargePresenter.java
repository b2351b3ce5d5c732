/*
 * Drives recharging through RechargeModel. loadProducts keeps the whole response, appends its
 * privileges, reviews and products to lists the view reads, and then calls bindData. createOrder
 * allows one payment order at a time, using the paying flag shared with RechargePayCallback.
 * reportPayResult sends the payment outcome, stores the returned Payments in the app-wide config
 * and updates the user profile. A non-zero error code from loadProducts or reportPayResult shows
 * the server message and logs a failure event.
 */
package com.zenletec.wd.presenter;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.EvaluateBean;
import com.zenletec.wd.common.bean.Payments;
import com.zenletec.wd.common.bean.PrivilegeBean;
import com.zenletec.wd.common.bean.RechargeBean;
import com.zenletec.wd.common.bean.RechargeP;
import com.zenletec.wd.common.bean.RechargetResultP;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.common.util.ToastUtil;
import com.zenletec.wd.model.RechargeModel;

import app.core.AnalyticsManager;

import event.EventParams;

import java.util.ArrayList;
import java.util.List;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

import contract.RechargeView;

public final class RechargePresenter extends BasePresenter<RechargeModel, RechargeView> {
    /**
     * Guards createOrder against double taps; cleared only by RechargePayCallback on order
     * failure or error.
     */
    public boolean paying;
    /**
     * Set from each successful loadProducts response. It stays null until the first one arrives.
     */
    public RechargeP rechargeInfo;
    /**
     * Defaults to empty so getComeFrom never returns null before setComeFrom is called.
     */
    public String from = "";
    /**
     * These three lists are created once and only ever appended to. Each successful loadProducts
     * therefore adds to whatever earlier loads left behind.
     */
    public List<PrivilegeBean> privileges = new ArrayList();
    public List<EvaluateBean> reviews = new ArrayList();
    public List<RechargeBean> products = new ArrayList();

    public RechargePresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Gives RechargePayCallback access to the presenter's view.
    public static final RechargeView viewOf(RechargePresenter presenter) {
        return presenter.getView();
    }

    @Override // BasePresenter
    public RechargeModel createModel() {
        return new RechargeModel(getContext());
    }

    public final String getComeFrom() {
        return this.from;
    }

    public final void setComeFrom(String from) {
        Intrinsics.checkNotNullParameter(from, "<set-?>");
        this.from = from;
    }

    public final List<PrivilegeBean> getPrivileges() {
        return this.privileges;
    }

    public final List<EvaluateBean> getReviews() {
        return this.reviews;
    }

    public final RechargeP getRechargeP() {
        return this.rechargeInfo;
    }

    public final void setRechargeInfo(RechargeP rechargeP) {
        this.rechargeInfo = rechargeP;
    }

    public final List<RechargeBean> getRechargeList() {
        return this.products;
    }

    /**
     * Public so that RechargePayCallback can release the guard. Passing false while an order is
     * still pending lets a second order start.
     */
    public final void setPaying(boolean paying) {
        this.paying = paying;
    }

    /**
     * This only forwards the index to the view. The presenter stores no selected tab, so checking
     * the index range is left to the view.
     */
    public final void switchTab(int index) {
        RechargeView view = getView();
        if (view == null) {
            return;
        }
        view.showItemDescription(index);
    }

    public final void loadProducts(String from) {
        Observable<RechargeP> loadRechargeInfo;
        Intrinsics.checkNotNullParameter(from, "from");
        RechargeModel model = getModel();
        if (model == null || (loadRechargeInfo = model.loadRechargeInfo(from)) == null) {
            return;
        }
        loadRechargeInfo.subscribe(new ApiObserver<RechargeP>() {
            @Override // network.ApiCallback
            public void onSuccess(RechargeP data, String message) {
                RechargeView view;
                Intrinsics.checkNotNullParameter(data, "data");
                // Loading is hidden for every successful response, whatever its error code, before
                // the branch on that code.
                RechargeView view3 = RechargePresenter.this.getView();
                if (view3 != null) {
                    view3.hideLoading();
                }
                if (data.getErrorCode() == 0) {
                    RechargePresenter.this.setRechargeInfo(data);
                    // Empty lists are skipped, but an empty products response still leaves earlier
                    // entries in place and still ends in bindData.
                    if (!data.getPrivileges().isEmpty()) {
                        RechargePresenter.this.getPrivileges().addAll(data.getPrivileges());
                    }
                    if (!data.getReviews().isEmpty()) {
                        RechargePresenter.this.getReviews().addAll(data.getReviews());
                    }
                    if (!data.getProducts().isEmpty()) {
                        RechargePresenter.this.getRechargeList().addAll(data.getProducts());
                    }
                    view = RechargePresenter.this.getView();
                    if (view == null) {
                        return;
                    }
                    // bindData runs only after all three lists are filled, so the view binds the
                    // complete data in one pass.
                    view.bindData();
                    return;
                }
                ToastUtil toastUtil = ToastUtil.INSTANCE;
                String errorMsg = data.getErrorMsg();
                Intrinsics.checkNotNullExpressionValue(errorMsg, "data.errorMsg");
                toastUtil.showToast(errorMsg);
                // The message is toasted and also logged under products_fail. The null check above
                // throws before either happens when the message is missing.
                AnalyticsManager.getManager().reportEvent("products_fail", new EventParams().put("fail_reson", data.getErrorMsg()));
            }

            @Override // network.ApiCallback
            public void onError(Throwable e) {
                RechargeView view;
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                view = RechargePresenter.this.getView();
                if (view != null) {
                    view.hideLoading();
                }
                // Transport errors log the same products_fail event with a fixed reason string, so
                // only the reason tells them apart from server refusals.
                AnalyticsManager.getManager().reportEvent("products_fail", new EventParams().put("fail_reson", "服务器错误"));
            }
        });
    }

    public final void createOrder(long amount, String payScene, RechargeBean rechargeBean) {
        Observable<AliBeanP> createAliOrder;
        Intrinsics.checkNotNullParameter(payScene, "payScene");
        Intrinsics.checkNotNullParameter(rechargeBean, "rechargeBean");
        // A call while paying is true returns at once without touching the view. For example, a
        // double tap sends only one order.
        if (this.paying) {
            return;
        }
        // The flag is set before showLoading and before the request, so every later call is
        // blocked until RechargePayCallback clears the flag after a failure.
        this.paying = true;
        RechargeView view = getView();
        if (view != null) {
            view.showLoading();
        }
        RechargeModel model = getModel();
        if (model == null || (createAliOrder = model.createAliOrder(amount, payScene)) == null) {
            return;
        }
        // Only amount and payScene go into the order request. rechargeBean and payScene are also
        // given to the callback, which uses them only for analytics.
        createAliOrder.subscribe(new RechargePayCallback(rechargeBean, payScene, this));
    }

    public final void reportPayResult(RechargetResultP payResult, String status, String memo) {
        Observable<Payments> reportPayResult;
        Intrinsics.checkNotNullParameter(payResult, "payResult");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(memo, "memo");
        RechargeModel model = getModel();
        if (model == null || (reportPayResult = model.reportPayResult(payResult, status, memo)) == null) {
            return;
        }
        reportPayResult.subscribe(new ApiObserver<Payments>() {
            @Override // network.ApiCallback
            public void onSuccess(Payments data, String message) {
                RechargeView view3;
                RechargeView view4;
                Intrinsics.checkNotNullParameter(data, "data");
                // On success the app-wide payments config is replaced and status and memo are
                // passed back to the view. The user profile is updated after that.
                if (data.getErrorCode() == 0) {
                    AnalyticsManager.getManager().getConfig().payments = data;
                    view4 = RechargePresenter.this.getView();
                    if (view4 != null) {
                        view4.onPayResult(status, memo);
                    }
                    EventParams eventParams = new EventParams();
                    // The profile gets the server's contract status and discount, each converted
                    // to text.
                    eventParams.put("contract_status", String.valueOf(data.getContract_status()));
                    eventParams.put("discount", String.valueOf(data.getDiscount()));
                    AnalyticsManager.getManager().setProfile(eventParams);
                    return;
                }
                ToastUtil toastUtil = ToastUtil.INSTANCE;
                String errorMsg = data.getErrorMsg();
                Intrinsics.checkNotNullExpressionValue(errorMsg, "data.errorMsg");
                toastUtil.showToast(errorMsg);
                view3 = RechargePresenter.this.getView();
                if (view3 != null) {
                    view3.hideLoading();
                }
                // A refused report and a transport error both log pay_fail_android with the same
                // fixed reason, so the event alone cannot tell them apart.
                AnalyticsManager.getManager().reportEvent("pay_fail_android", new EventParams().put("fail_reason", "接口上报失败"));
            }

            @Override // network.ApiCallback
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                RechargeView view = RechargePresenter.this.getView();
                if (view != null) {
                    view.hideLoading();
                }
                AnalyticsManager.getManager().reportEvent("pay_fail_android", new EventParams().put("fail_reason", "接口上报失败"));
            }
        });
    }
}
