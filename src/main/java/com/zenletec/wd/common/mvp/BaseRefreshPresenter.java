/*
 * Extends BasePresenter with a third type parameter T for subclasses and adds no behaviour; the
 * constructor passes the Context straight through.
 */
package com.zenletec.wd.common.mvp;

import android.content.Context;

public abstract class BaseRefreshPresenter<M extends BaseModel,V extends Object, T extends Object> extends BasePresenter<M,V> {

    public BaseRefreshPresenter(Context mContext) {
        super(mContext);
    }





}
