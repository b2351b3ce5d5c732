/*
 * Model for the home screen that asks the shared API service for page 0 of the records and returns
 * the request as an unsubscribed Observable.
 */
package com.zenletec.wd.home.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class HomeModel extends BaseModel {

    public HomeModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Always asks for page 0, so the home screen only ever sees the first page.
     */
    public Observable<RecordListP> fetchRecords() {
        return ApiHolder.provider.getService().getRecordsByPage(0);
    }
}
