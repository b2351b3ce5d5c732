package com.zenletec.wd.home.model;

import request.ApiCall;

import android.content.Context;

import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import check.Preconditions;

public final class HomeModel extends BaseModel {

    public HomeModel(Context context) {
        super(context);
        Preconditions.checkParameterNotNull(context, "context");
    }

    /**
     * Always requests page 0, so the home screen only ever shows the first page of records.
     */
    public ApiCall<RecordListP> fetchRecords() {
        return ApiHolder.INSTANCE.getService().getRecordPage(0);
    }
}
