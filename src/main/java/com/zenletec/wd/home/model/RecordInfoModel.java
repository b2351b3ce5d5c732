package com.zenletec.wd.home.model;

import request.ApiCall;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import check.Preconditions;

public final class RecordInfoModel extends BaseModel {

    public RecordInfoModel(Context context) {
        super(context);
        Preconditions.checkParameterNotNull(context, "context");
    }

    /**
     * Sends update operation 2 with the record id; the id must be non-null.
     */
    public ApiCall<BaseBean> setFavorite(String id) {
        Preconditions.checkParameterNotNull(id, "id");
        return ApiHolder.INSTANCE.getService().updateRecord(2, id);
    }

    /**
     * The id must be non-null; the server response reports whether deletion succeeded.
     */
    public ApiCall<BaseBean> deleteRecord(String Id) {
        Preconditions.checkParameterNotNull(Id, "Id");
        return ApiHolder.INSTANCE.getService().deleteRecord(Id);
    }
}
