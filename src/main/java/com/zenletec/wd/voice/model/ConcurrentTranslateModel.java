package com.zenletec.wd.voice.model;

import request.Call;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;
import network.LanguageProvider;

import check.Preconditions;

/**
 * Model for the concurrent-translation request; it only builds the call, and the presenter
 * enqueues it.
 */
public final class ConcurrentTranslateModel extends BaseModel {
    public ConcurrentTranslateModel(Context context) {
        super(context);
        Preconditions.checkNotNullParameter(context, "context");
    }

    public Call<BaseBean> requestConcurrentTranslation() {
        LanguageProvider m = ApiHolder.Companion.getProvider();
        // Returns an unsent call, so the caller decides when and whether to enqueue it.
        return m.getTranslation(4);
    }
}
