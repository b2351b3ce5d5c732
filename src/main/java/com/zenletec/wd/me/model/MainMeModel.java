package com.zenletec.wd.me.model;

import api.ApiCall;

import android.content.Context;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import checks.Preconditions;

/**
 * Model for the "me" screen; each method only builds an ApiCall and leaves enqueueing to the
 * presenter.
 */
public final class MainMeModel extends BaseModel {
    public MainMeModel(Context context) {
        super(context);
        Preconditions.checkParameterIsNotNull(context, "context");
    }

    public final ApiCall<AliBeanP> getAliAuthInfo() {
        return ApiHolder.provider.getService().getAliAuthInfo();
    }

    public final ApiCall<BaseBean> bindAccount(String account) {
        // String.valueOf turns a null account into the text "null" instead of passing null to the
        // service.
        return ApiHolder.provider.getService().bindAccount(String.valueOf(account));
    }
}
