/*
 * Presenter that decides whether concurrent translation may start, using the server's answer for
 * translate type 4. translate() gets the request from the model created in createModel and
 * subscribes to it. When the reply has error code 0, the attached Callback view's execute() runs.
 * Any other code sends the user to the recharge screen tagged "sim_pay_int".
 */
package com.zenletec.wd.voice.presenter;

import io.reactivex.Observable;

import android.content.Context;

import app.core.AnalyticsManager;

import callback.Callback;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.voice.model.ConcurrentTranslateModel;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

public final class ConcurrentTranslatePresenter extends BasePresenter<ConcurrentTranslateModel, Callback> {

    public ConcurrentTranslatePresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public ConcurrentTranslateModel createModel() {
        return new ConcurrentTranslateModel(getContext());
    }

    public void translate() {
        Observable<BaseBean> call;
        ConcurrentTranslateModel model = getModel();
        // With no model or no request, translate() does nothing, and neither execute() nor the
        // recharge screen runs.
        if (model != null && (call = model.requestConcurrentTranslation()) != null) {
            call.subscribe(
                    new ApiObserver<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean data, String errorMsg) {
                            Intrinsics.checkNotNullParameter(data, "data");
                            if (data.getErrorCode() == 0) {
                                // The view may be detached by the time the reply arrives, so a
                                // null view is skipped and nothing runs.
                                Callback view = ConcurrentTranslatePresenter.this.getView();
                                if (view != null) {
                                    view.execute();
                                }
                            } else {
                                AnalyticsManager.getManager().getNavigator().gotoRecharge("sim_pay_int");
                            }
                        }
                    }
            );
        }
    }
}
