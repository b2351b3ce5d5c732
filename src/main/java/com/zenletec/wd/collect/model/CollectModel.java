/*
 * Data layer for the favourites screen. Each method returns the service's Observable without
 * subscribing, so subscription is left to the caller.
 */
package com.zenletec.wd.collect.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CollectModel extends BaseModel {
    public CollectModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * ids may be empty: CollectPresenter.applyAction sends an empty string for any action other
     * than 2.
     */
    public Observable<BaseBean> performAction(int action, String ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        return ApiHolder.provider.getService().deleteCollect(action, ids);
    }

    public Observable<RecordListP> loadRecords(int page) {
        return ApiHolder.provider.getService().getRecords(page);
    }
}
