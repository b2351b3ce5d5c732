/*
 * Wraps the remote calls behind text translation records: removing a record through unmarkRecord,
 * collecting one through markRecord, asking for the translation type status and uploading a
 * translation. Each method only returns the Observable from ApiHolder's service, and the presenter
 * subscribes to it.
 */
package com.zenletec.wd.text.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.TranslateRecordBean;
import com.zenletec.wd.common.mvp.BaseModel;
import com.youdao.sdk.ydtranslate.Translate;

import network.ApiHolder;

import kotlin.jvm.internal.Intrinsics;

public final class TextTranslateModel extends BaseModel {

    public TextTranslateModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }


    /**
     * Deletion is sent as an unmark of the record with this id.
     */
    public Observable<BaseBean> deleteText(String id){
        Intrinsics.checkNotNullParameter(id,"id");
        return ApiHolder.provider.getService().unmarkRecord(id);
    }

    public Observable<BaseBean> collectText(String id){
        Intrinsics.checkNotNullParameter(id,"id");
        return ApiHolder.provider.getService().markRecord(2,id);
    }

    public Observable<BaseBean> fetchStatus() {
        return ApiHolder.provider.getService().getTranslateType(1);
    }

    /**
     * The Translate result is uploaded as it is, and the reply carries the new record's id.
     */
    public Observable<TranslateRecordBean> translate(Translate translate){


        return ApiHolder.provider.getService().uploadTranslateRecord(translate);
    }

}
