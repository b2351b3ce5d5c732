/*
 * Model for the concurrent translation screen that asks the shared API service for translate type
 * 4 and returns the call unsubscribed.
 */
package com.zenletec.wd.voice.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ConcurrentTranslateModel extends BaseModel {
    public ConcurrentTranslateModel(Context context) {
        super(context);
        // This check runs after super(context), so a null context reaches BaseModel before it is
        // rejected.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public Observable<BaseBean> requestConcurrentTranslation() {
        return ApiHolder.provider.getService().getTranslateType(4);
    }
}
