/*
 * Presenter for the home screen that loads the first page of records into a list and tells the
 * attached view to redraw. loadRecords subscribes to the model's page-0 request. A reply with
 * error code 0 replaces the list contents in place and calls showRecords. A transport error shows
 * the empty state instead. A reply with any other error code changes nothing and notifies no view.
 */
package com.zenletec.wd.home.presenter;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.home.model.HomeModel;

import network.ApiObserver;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import contract.HomeView;

public final class HomePresenter extends BasePresenter<HomeModel, HomeView> {

    /**
     * Cleared and refilled in place and never reassigned by this class, so a reference taken from
     * getRecordList stays current.
     */
    public List<RecordBean> recordList = new ArrayList<>();

    public HomePresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Gives code outside the presenter access to the attached view.
    public static final HomeView viewOf(HomePresenter presenter) {
        return presenter.getView();
    }

    @Override
    public HomeModel createModel() {
        return new HomeModel(getContext());
    }

    public final List<RecordBean> getRecordList() {
        return this.recordList;
    }

    public void loadRecords() {
        // If the model or the request is null, nothing is fetched and the view is not notified.
        HomeModel model = getModel();
        if (model != null) {
            Observable<RecordListP> fetchRecords = model.fetchRecords();
            if (fetchRecords != null) {
                fetchRecords.subscribe(new ApiObserver<RecordListP>() {
                    @Override
                    public void onSuccess(RecordListP recordListP, String str) {
                        Intrinsics.checkNotNullParameter(recordListP, "data");
                        // A non-zero error code is ignored: the old list stays and no view
                        // callback runs.
                        if (recordListP.getErrorCode() == 0) {
                            // Clearing before addAll makes each successful load replace the list
                            // rather than append to it.
                            getRecordList().clear();
                            getRecordList().addAll(recordListP.getContent());
                            HomeView view = getView();
                            if (view != null) {
                                view.showRecords();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        Intrinsics.checkNotNullParameter(th, "e");
                        // The base observer's own error handling runs before the empty state is
                        // shown.
                        super.onError(th);
                        HomeView view = getView();
                        if (view != null) {
                            view.showEmptyState();
                        }
                    }
                });
            }
        }
    }
}
