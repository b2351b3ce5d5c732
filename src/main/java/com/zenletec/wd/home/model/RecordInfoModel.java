/*
 * Wraps two single-record API calls for a record detail screen. Each takes the record id as a
 * string and returns an unsubscribed Observable of the server's reply.
 */
package com.zenletec.wd.home.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RecordInfoModel extends BaseModel {

    public RecordInfoModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public Observable<BaseBean> setFavorite(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Marking sends a fixed operation code 2 along with the id.
        return ApiHolder.provider.getService().markRecord(2, id);
    }

    public Observable<BaseBean> deleteRecord(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Deleting is sent as the service's unmark call, with only the id.
        return ApiHolder.provider.getService().unmarkRecord(id);
    }
}
