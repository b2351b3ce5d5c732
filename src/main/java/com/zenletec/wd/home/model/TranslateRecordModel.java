/*
 * Backs the paged record list. One call fetches a given page of records, and the other sends an
 * operation code and an id string to the service's id-based call. Both return unsubscribed
 * Observables.
 */
package com.zenletec.wd.home.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class TranslateRecordModel extends BaseModel {

    public TranslateRecordModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Page numbers start at 0. The presenter passes 0 on refresh and the current page number plus
     * one for load-more.
     */
    public Observable<RecordListP> fetchPage(int page) {
        return ApiHolder.provider.getService().getRecordsByPage(page);
    }

    /**
     * The operation code is passed through unchanged; ids may be empty when the operation needs no
     * id.
     */
    public Observable<BaseBean> operateRecord(int operation, String ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        // The service method is named for deletion, but it receives whatever operation code the
        // caller gives.
        return ApiHolder.provider.getService().deleteByIds(operation, ids);
    }
}
