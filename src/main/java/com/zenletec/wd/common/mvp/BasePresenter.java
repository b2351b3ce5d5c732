/*
 * Base MVP presenter holding a Context, a view of type V and a model of type M. attachView stores
 * the view and then builds a fresh model through the subclass's createModel. bindLifecycle only
 * reaches a model that already exists, so it belongs after attachView. detachView clears the view,
 * then releases the model and drops the reference to it.
 */
package com.zenletec.wd.common.mvp;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

public abstract class BasePresenter<M extends BaseModel,V > {

    public Context context ;
    public V view;
    public M model;

    public BasePresenter(Context mContext)        {
        context =  mContext ;

    }

    public final V getView() {
        return this.view;
    }

    public final M getModel() {
        return this.model;
    }

    public final void attachView( V view) {
        this.setView(view);
        this.initModel();
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * With no model yet, the provider is dropped rather than kept for later.
     */
    public final void bindLifecycle(LifecycleProvider<?> lifecycle){
        M model = this.model;
        if (model!=null){
            model.setLifecycle(lifecycle);

        }
    }

    public abstract M createModel();

    public final void setView( V view) {
        this.view = view;
    }

    public final void detachView() {
        this.clearView();
        this.releaseModel();;
    }

    public final void initModel() {
        this.model = this.createModel();
    }

    public final void releaseModel() {
        M model = this.model;
        if (model != null) {
            model.release();
        }

        this.model = null;
    }

    public final void clearView() {
        this.view = null;
    }
}
