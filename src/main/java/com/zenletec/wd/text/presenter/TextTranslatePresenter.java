/*
 * Runs the text translation screen's server calls through TextTranslateModel and reports the
 * outcomes to a TextTranslateView. submitTranslation uploads a translation and, on success, stores
 * the server's record id in recordId. collectText and deleteText then act on that id. While it is
 * still -1, they refuse with a system-error toast and send nothing. checkAccess asks for the
 * translation type status and either tells the view that access is granted or opens the recharge
 * flow. A non-zero error code on collect or delete is shown as a toast with the server's message.
 */
package com.zenletec.wd.text.presenter;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.TranslateRecordBean;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.common.util.ToastUtil;
import com.zenletec.wd.text.R;
import com.zenletec.wd.text.model.TextTranslateModel;
import com.youdao.sdk.ydtranslate.Translate;

import contract.TextTranslateView;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

import app.core.AnalyticsManager;

public final class TextTranslatePresenter extends BasePresenter<TextTranslateModel, TextTranslateView> {

    /**
     * -1 means no record has been uploaded yet, and each successful submitTranslation replaces it.
     * For example, a reply content of 57 makes collectText send "57".
     */
    public long recordId = -1;
    public TextTranslatePresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override public TextTranslateModel createModel() {
        return new TextTranslateModel(getContext());
    }


    public void collectText(){

        // Collecting before any submitTranslation has succeeded ends here with a toast and no
        // request.
        if(recordId==-1){
            String systemError =AnalyticsManager.getManager().getContext().getString(R.string.string_system_error);
            ToastUtil.INSTANCE.showToast(systemError);
            return;
        }

        TextTranslateModel model = getModel();
        // A null model or a null Observable turns the call into a silent no-op.
        if(model!=null){
            Observable<BaseBean> call = model.collectText(String.valueOf(recordId));
            if(call!=null){
                call.subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data, String msg) {
                        Intrinsics.checkNotNullParameter(data,"data");
                        // An error code of 0 means success. The view callback runs only if getView
                        // returns a view.
                        if(data.getErrorCode()==0){
                            TextTranslateView view = getView();
                            if(view!=null){
                                view.onCollectSuccess();
                            }
                        }else{

                            ToastUtil.INSTANCE.showToast(data.getErrorMsg());
                        }

                    }
                });
            }
        }

    }

    public final void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public final long getRecordId() {
        return recordId;
    }

    public void submitTranslation(Translate translate){
        TextTranslateModel model = getModel();
        if(model!=null){
            Observable<TranslateRecordBean> call =  model.translate(translate);
            if(call!=null){
                call.subscribe(new ApiObserver<TranslateRecordBean>() {
                    @Override
                    public void onSuccess(TranslateRecordBean data, String msg) {
                        Intrinsics.checkNotNullParameter(data,"data");
                        if(data.getErrorCode()==0){
                            // A non-zero error code leaves recordId unchanged, so an earlier
                            // record's id stays in use for collect and delete.
                            setRecordId(data.getContent().longValue());

                        }

                    }
                });
            }

        }
    }



    public void deleteText(){

        // The same -1 guard as in collectText. The id is sent as a decimal string.
        if(recordId==-1){
            String systemError =AnalyticsManager.getManager().getContext().getString(R.string.string_system_error);
            ToastUtil.INSTANCE.showToast(systemError);
            return;
        }
        TextTranslateModel model = getModel();
        if(model!=null){
            Observable<BaseBean> call = model.deleteText(String.valueOf(recordId));
            if(call!=null){
                call.subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data, String msg) {
                        Intrinsics.checkNotNullParameter(data,"data");
                        if(data.getErrorCode()==0){
                            TextTranslateView view = getView();
                            if(view!=null){
                                view.onDeleteSuccess();
                            }
                        }else{

                            ToastUtil.INSTANCE.showToast(data.getErrorMsg());
                        }

                    }
                });
            }
        }

    }

    public void checkAccess() {
        TextTranslateModel model = getModel();
        if (model!=null) {
            Observable<BaseBean> status = model.fetchStatus();

            if(status!=null){
                status.subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data, String msg) {
                        Intrinsics.checkNotNullParameter(data,"data");
                        // Any non-zero error code sends the user to the recharge flow tagged
                        // "text_pay_int" instead of calling the view.
                        if(data.getErrorCode()==0){
                            TextTranslateView view = getView();
                            if(view!=null){
                                view.onAccessGranted();
                            }
                        }else{

                            AnalyticsManager.getManager().getJumpHandler().gotoRecharge("text_pay_int");
                        }

                    }
                });
            }
        }
    }

}
