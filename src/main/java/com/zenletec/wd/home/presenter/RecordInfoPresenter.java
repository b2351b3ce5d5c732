/*
 * Drives a record detail screen: it holds the record being shown and turns favorite and delete
 * actions into model requests. Both actions first check that a record is set and that its id is
 * not -1. If not, they show a system-error toast and stop; otherwise they send the id as a string.
 * On a reply with error code 0 the attached view is told of success, and any other code shows the
 * server's error message as a toast. setRecord must be called before either action can reach the
 * server.
 */
package com.zenletec.wd.home.presenter;

import io.reactivex.Observable;

import android.content.Context;

import app.core.AnalyticsManager;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.common.util.ToastUtil;
import com.zenletec.wd.home.R;
import com.zenletec.wd.home.model.RecordInfoModel;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

import contract.RecordInfoView;

public final class RecordInfoPresenter extends BasePresenter<RecordInfoModel, RecordInfoView> {

    /**
     * Null until setRecord is called. An id of -1 is treated the same as having no record.
     */
    public RecordBean record;

    public RecordInfoPresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Gives code outside the presenter access to the attached view.
    public static final RecordInfoView viewOf(RecordInfoPresenter presenter) {
        return presenter.getView();
    }

    @Override
    public RecordInfoModel createModel() {
        return new RecordInfoModel(getContext());
    }

    public final RecordBean getRecord() {
        return this.record;
    }

    public final void setRecord(RecordBean recordBean) {
        this.record = recordBean;
    }

    public void favorite() {
        RecordBean recordBean = this.record;
        // Checking here means the model is never called without a usable id. The error text is
        // read through AnalyticsManager's context, not the presenter's.
        if (recordBean == null || recordBean.getId() == -1) {
            ToastUtil toastUtil = ToastUtil.INSTANCE;
            String string = AnalyticsManager.getManager().getContext().getString(R.string.string_system_error);
            Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge\u2026ring.string_system_error)");
            toastUtil.showToast(string);
            return;
        }
        RecordInfoModel model = getModel();
        if (model != null) {
            RecordBean recordBean2 = this.record;
            // Past the guard, String.valueOf receives a Long, so a record with id 42 is sent as
            // "42".
            Observable<BaseBean> favorite = model.setFavorite(String.valueOf(recordBean2 != null ? Long.valueOf(recordBean2.getId()) : null));
            if (favorite != null) {
                favorite.subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String str) {
                        Intrinsics.checkNotNullParameter(baseBean, "data");
                        // With no view attached, the success is dropped silently with no toast.
                        if (baseBean.getErrorCode() == 0) {
                            RecordInfoView view = getView();
                            if (view != null) {
                                view.onCollectSuccess();
                                return;
                            }
                            return;
                        }
                        // A refused request shows the server's errorMsg directly to the user.
                        ToastUtil toastUtil = ToastUtil.INSTANCE;
                        String errorMsg = baseBean.getErrorMsg();
                        Intrinsics.checkNotNullExpressionValue(errorMsg, "data.errorMsg");
                        toastUtil.showToast(errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Uses the same guard, id conversion and reply handling as favorite, but the request goes to
     * deleteRecord and success calls onDeleteSuccess.
     */
    public void delete() {
        RecordBean recordBean = this.record;
        if (recordBean == null || recordBean.getId() == -1) {
            ToastUtil toastUtil = ToastUtil.INSTANCE;
            String string = AnalyticsManager.getManager().getContext().getString(R.string.string_system_error);
            Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge\u2026ring.string_system_error)");
            toastUtil.showToast(string);
            return;
        }
        RecordInfoModel model = getModel();
        if (model != null) {
            RecordBean recordBean2 = this.record;
            Observable<BaseBean> deleteRecord = model.deleteRecord(String.valueOf(recordBean2 != null ? Long.valueOf(recordBean2.getId()) : null));
            if (deleteRecord != null) {
                deleteRecord.subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String str) {
                        Intrinsics.checkNotNullParameter(baseBean, "data");
                        // Success and failure are split on the error code exactly as in favorite.
                        if (baseBean.getErrorCode() == 0) {
                            RecordInfoView view = getView();
                            if (view != null) {
                                view.onDeleteSuccess();
                                return;
                            }
                            return;
                        }
                        ToastUtil toastUtil = ToastUtil.INSTANCE;
                        String errorMsg = baseBean.getErrorMsg();
                        Intrinsics.checkNotNullExpressionValue(errorMsg, "data.errorMsg");
                        toastUtil.showToast(errorMsg);
                    }
                });
            }
        }
    }
}
