/*
 * RxFragment base that creates its presenter in onCreate and attaches this fragment as its view.
 * It then inflates getLayoutId and runs initViews, setListeners and refreshHeader once the view
 * exists. The presenter lives from onCreate to onDestroy, longer than the view. initialized is
 * true only between onViewCreated and onDestroyView.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle3.components.support.RxFragment;
import com.zenletec.wd.common.mvp.BaseModel;
import com.zenletec.wd.common.mvp.BasePresenter;

/**
 * Fragment twin of BaseMvpActivity: the presenter is attached before the views are built, and
 * refreshData re-reads the header once the views exist.
 */
public abstract class BaseMvpFragment<M extends BaseModel, V, P extends BasePresenter<M, V>> extends RxFragment {

    private P presenter;
    private boolean initialized;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void setListeners();

    public abstract void refreshHeader();

    public abstract P createPresenter();

    public abstract void clearViewCache();

    public final P getPresenter() {
        return presenter;
    }

    public Context getHostContext() {
        return getContext();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void refreshData() {
        refreshHeader();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The cast is unchecked, so a subclass must itself implement V. Otherwise the mismatch
        // shows only when the presenter calls a view method.
        presenter.attachView((V) this);
        // The presenter is bound to the fragment lifecycle as well.
        presenter.bindLifecycle(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setListeners();
        // initialized is set before refreshHeader, so the header code can see the views as ready.
        initialized = true;
        refreshHeader();
    }

    @Override
    public void onDestroyView() {
        // The flag drops before the views are torn down, so a check of isInitialized during
        // teardown already reads false.
        initialized = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached only after the fragment itself is destroyed.
        presenter.detachView();
    }
}
