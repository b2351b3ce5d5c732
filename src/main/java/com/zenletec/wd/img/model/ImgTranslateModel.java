/*
 * Exposes one backend request to the presenter: the translate-type lookup for type 3, returned as
 * an unsubscribed Observable so the caller handles the result.
 */
package com.zenletec.wd.img.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

public final class ImgTranslateModel extends BaseModel {

    public ImgTranslateModel(Context context) {
        super(context);
    }

    public Observable<BaseBean> requestTranslate() {
       return ApiHolder.provider.getService().getTranslateType(3);
    }
}
