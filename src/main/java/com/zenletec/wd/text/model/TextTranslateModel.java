package com.zenletec.wd.text.model;

import request.ApiCall;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.TranslateRecordBean;
import com.zenletec.wd.common.mvp.BaseModel;
import com.youdao.sdk.ydtranslate.Translate;

import network.ApiHolder;

import runtime.Preconditions;

/**
 * Thin wrapper over the shared API service. Each method only builds a call, and the presenter
 * subscribes to it.
 */
public final class TextTranslateModel extends BaseModel {

    public TextTranslateModel(Context context) {
        super(context);
        Preconditions.checkNotNullParameter(context, "context");
    }


    public ApiCall<BaseBean> deleteText(String id){
        Preconditions.checkNotNullParameter(id,"id");
        return ApiHolder.provider.getService().deleteRecord(id);
    }

    public ApiCall<BaseBean> collectText(String id){
        Preconditions.checkNotNullParameter(id,"id");
        // The leading 2 is passed to the service together with the record id.
        return ApiHolder.provider.getService().collectRecord(2,id);
    }

    public ApiCall<BaseBean> fetchStatus() {
        // Status check used by the presenter to decide between granting access and sending the
        // user to recharge.
        return ApiHolder.provider.getService().fetchStatus(1);
    }

    public ApiCall<TranslateRecordBean> translate(Translate translate){


        return ApiHolder.provider.getService().saveTranslation(translate);
    }

}
