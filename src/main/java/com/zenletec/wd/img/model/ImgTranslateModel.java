package com.zenletec.wd.img.model;

import request.Call;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

public final class ImgTranslateModel extends BaseModel {

    public ImgTranslateModel(Context context) {
        super(context);
    }

    /**
     * Always asks the service with the fixed argument 3; the caller's type is not passed through.
     */
    public Call<BaseBean> requestTranslate() {
       return ApiHolder.provider.getService().getTranslate(3);
    }
}
