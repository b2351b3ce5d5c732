package com.zenletec.wd.home.model;

import request.ApiCall;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import check.Preconditions;

public final class TranslateRecordModel extends BaseModel {

    public TranslateRecordModel(Context context) {
        super(context);
        Preconditions.checkParameterNotNull(context, "context");
    }

    /**
     * Page numbers are zero-based; page 0 is treated by the presenter as a fresh list.
     */
    public ApiCall<RecordListP> fetchPage(int page) {
        return ApiHolder.INSTANCE.getService().getRecordPage(page);
    }

    /**
     * The operation code is passed through unchanged; s may be empty when the operation needs no
     * id.
     */
    public ApiCall<BaseBean> operateRecord(int operation, String s) {
        Preconditions.checkParameterNotNull(s, "s");
        return ApiHolder.INSTANCE.getService().operateRecords(operation, s);
    }
}
