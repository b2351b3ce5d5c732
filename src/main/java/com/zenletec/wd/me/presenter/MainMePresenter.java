/*
 * Presenter that builds a MainMeModel in createModel and turns its Observables into actions.
 * requestAliAuth hands the response to MainMeAuthCallback, and bindAccount forwards the server's
 * BaseBean to the view's onBindResult. Both methods do nothing when the model or its Observable is
 * null. Callbacks look up the view when the response arrives, so a result that comes back after
 * the view is gone is dropped.
 */
package com.zenletec.wd.me.presenter;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.me.model.MainMeModel;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

import meui.MainMeView;

public final class MainMePresenter extends BasePresenter<MainMeModel, MainMeView> {
    public MainMePresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // BasePresenter
    public MainMeModel createModel() {
        return new MainMeModel(getContext());
    }

    public final void requestAliAuth() {
        Observable<AliBeanP> aliAuthInfo;
        MainMeModel model = getModel();
        // The assignment inside the condition fetches the Observable only after the model is known
        // to be non-null. A null model or a null Observable means no request is made.
        if (model == null || (aliAuthInfo = model.getAliAuthInfo()) == null) {
            return;
        }
        aliAuthInfo.subscribe(new MainMeAuthCallback());
    }

    public final void bindAccount(String account) {
        Observable<BaseBean> bindAccount;
        MainMeModel model = getModel();
        if (model == null || (bindAccount = model.bindAccount(account)) == null) {
            return;
        }
        // The error code is not checked here, unlike in the refund and recharge callbacks. The
        // view receives every successful response and must inspect it itself.
        bindAccount.subscribe(new ApiObserver<BaseBean>() {
            @Override // network.ApiCallback
            public void onSuccess(BaseBean data, String message) {
                MainMeView view;
                Intrinsics.checkNotNullParameter(data, "data");
                view = MainMePresenter.this.getView();
                if (view == null) {
                    return;
                }
                view.onBindResult(data);
            }
        });
    }
}
