/*
 * Adds a presenter to BaseActivity. Before BaseActivity.onCreate runs the init hooks, onCreate
 * creates the presenter, attaches this activity as its view and binds it to the lifecycle, so
 * those hooks can use it. onDestroy detaches the view after the base teardown.
 */
package com.zenletec.wd.common.base;

import android.os.Bundle;

import com.zenletec.wd.common.mvp.BaseModel;
import com.zenletec.wd.common.mvp.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseMvpActivity<M extends BaseModel, V, P extends BasePresenter<M, V>>
        extends BaseActivity {

    public P presenter;

    /**
     * Throws if called before onCreate has set the presenter.
     */
    public final P getPresenter() {
        P p = this.presenter;
        if (p != null) {
            return p;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        return null;
    }

    public final void setPresenter(P p) {
        Intrinsics.checkNotNullParameter(p, "<set-?>");
        this.presenter = p;
    }

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setPresenter(createPresenter());
        // The cast is unchecked, so a subclass must itself implement V.
        getPresenter().attachView((V) this);
        getPresenter().bindLifecycle(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().detachView();
    }
}
