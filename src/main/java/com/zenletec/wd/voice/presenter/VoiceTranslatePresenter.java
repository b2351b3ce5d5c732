package com.zenletec.wd.voice.presenter;

import request.Call;

import android.content.Context;

import app.core.AnalyticsManager;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.voice.model.VoiceTranslateModel;

import network.ApiCallback;

import callback.Task;

import check.Preconditions;

public final class VoiceTranslatePresenter extends BasePresenter<VoiceTranslateModel, Task> {

    public VoiceTranslatePresenter(Context context) {
        super(context);
        Preconditions.checkNotNullParameter(context, "context");
    }

    @Override
    public VoiceTranslateModel createModel() {
        return new VoiceTranslateModel(getContext());
    }

    /**
     * Same flow as the concurrent presenter, but it uses the voice request and a different
     * recharge tag.
     */
    public void translate() {
        Call<BaseBean> call;
        VoiceTranslateModel m = getModel();
        // When the model or call is null, nothing is sent and the view is not notified.
        if (m != null && (call = m.requestVoiceTranslation()) != null) {
            call.enqueue(
                    new ApiCallback<BaseBean>() {
                        @Override
                        public void onResponse(BaseBean data, String errorMsg) {
                            Preconditions.checkNotNullParameter(data, "data");
                            // Any nonzero error code sends the user to recharge instead of running
                            // the task.
                            if (data.getErrorCode() == 0) {
                                Task task = VoiceTranslatePresenter.this.getView();
                                // The task view can be gone before the async reply, so it is
                                // checked for null.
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
