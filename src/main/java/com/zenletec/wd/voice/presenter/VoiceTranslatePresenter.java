/*
 * Presenter that decides whether voice translation may start, using the server's answer for
 * translate type 2. translate() gets the request from the model created in createModel and
 * subscribes to it. When the reply has error code 0, the attached Task's execute() runs. Any other
 * code opens the recharge screen tagged "voice_pay_int".
 */
package com.zenletec.wd.voice.presenter;

import io.reactivex.Observable;

import android.content.Context;

import app.core.AnalyticsManager;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.voice.model.VoiceTranslateModel;

import network.ApiObserver;

import callback.Task;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceTranslatePresenter extends BasePresenter<VoiceTranslateModel, Task> {

    public VoiceTranslatePresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public VoiceTranslateModel createModel() {
        return new VoiceTranslateModel(getContext());
    }

    public void translate() {
        Observable<BaseBean> call;
        VoiceTranslateModel model = getModel();
        // With no model or no request, translate() does nothing, and neither execute() nor the
        // recharge screen runs.
        if (model != null && (call = model.requestVoiceTranslation()) != null) {
            call.subscribe(
                    new ApiObserver<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean data, String errorMsg) {
                            Intrinsics.checkNotNullParameter(data, "data");
                            if (data.getErrorCode() == 0) {
                                // The view may be detached by the time the reply arrives, so a
                                // null task is skipped and nothing runs.
                                Task task = VoiceTranslatePresenter.this.getView();
                                if (task != null) {
                                    task.execute();
                                }
                            } else {
                                AnalyticsManager.getManager().getNavigator().gotoRecharge("voice_pay_int");
                            }
                        }
                    }
            );
        }
    }
}
