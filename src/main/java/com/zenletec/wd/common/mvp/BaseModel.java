/*
 * Base for MVP models, keeping in a public field the LifecycleProvider that
 * BasePresenter.bindLifecycle passes to setLifecycle.
 */
package com.zenletec.wd.common.mvp;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

public class BaseModel {

    public BaseModel(Context context) {
    }
    public LifecycleProvider<?> lifecycle;


    public final void setLifecycle(LifecycleProvider<?> lifecycle){
        this.lifecycle = lifecycle;
    }


    public final void release(){}

}
