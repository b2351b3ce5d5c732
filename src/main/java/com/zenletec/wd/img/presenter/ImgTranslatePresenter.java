/*
 * Checks whether the user may use image translation. It asks the model for the translate-type
 * response, then either tells the view the check passed or sends the user to the recharge screen.
 * BasePresenter supplies the model and view, and createModel builds the model from the presenter's
 * context.
 */
package com.zenletec.wd.img.presenter;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.img.model.ImgTranslateModel;

import network.ApiObserver;

import app.core.AnalyticsManager;

import imgtranslate.ImgTranslateView;

public final class ImgTranslatePresenter extends BasePresenter<ImgTranslateModel, ImgTranslateView> {

    public ImgTranslatePresenter(Context context) {
        super(context);
    }

    /**
     * The type argument is not sent with the request; it is only passed back to the view, so
     * checkQuota(2) with error code 0 ends in view.onQuotaChecked(2). If the model or its
     * Observable is null, nothing happens.
     */
    public void checkQuota(int type) {
        ImgTranslateModel model = getModel();
        if (model != null) {
            Observable<BaseBean> call = model.requestTranslate();
            if (call != null) {
                call.subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data, String msg) {
                        // Any non-zero error code opens recharge, tagged with the photo-payment
                        // source, and the view is not notified.
                        if (data.getErrorCode() == 0) {
                            ImgTranslateView view = getView();
                            if (view != null) {
                                view.onQuotaChecked(type);
                            }
                        } else {
                            AnalyticsManager.getManager().getJumpHandler().gotoRecharge("photo_pay_int");
                        }
                    }
                });
            }
        }
    }

    @Override
    public ImgTranslateModel createModel() {
        return new ImgTranslateModel(getContext());
    }
}
