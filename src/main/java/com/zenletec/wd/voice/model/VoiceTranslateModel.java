package com.zenletec.wd.voice.model;

import request.Call;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;
import network.LanguageProvider;

import check.Preconditions;

/**
 * Model for the voice-translation request, which is the same shape as the concurrent model but
 * passes a different argument.
 */
public final class VoiceTranslateModel extends BaseModel {
    public VoiceTranslateModel(Context context) {
        super(context);
        Preconditions.checkNotNullParameter(context, "context");
    }

    public Call<BaseBean> requestVoiceTranslation() {
        LanguageProvider m = ApiHolder.Companion.getProvider();
        // The caller must enqueue the returned call; building it sends nothing.
        return m.getTranslation(2);
    }
}
