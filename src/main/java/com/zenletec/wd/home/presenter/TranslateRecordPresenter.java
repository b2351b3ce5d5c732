/*
 * Keeps a paged list of records in memory and loads it from the model one page at a time. records
 * holds every item loaded so far, and page holds the last page reply. One shared callback applies
 * each reply: page 0 replaces the list, and later pages append to it. refresh starts over from
 * page 0, and loadNextPage asks for the page after the current one. operateRecord sends an
 * operation whose reply is handled by OperationCallback.
 */
package com.zenletec.wd.home.presenter;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.common.util.ToastUtil;
import com.zenletec.wd.home.model.TranslateRecordModel;

import network.ApiObserver;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import contract.TranslateRecordView;

public final class TranslateRecordPresenter extends BasePresenter<TranslateRecordModel, TranslateRecordView> {

    /**
     * The single list the view reads. It is cleared and appended in place and never replaced.
     */
    public final List<RecordBean> records = new ArrayList<>();
    /**
     * Shared by refresh and loadNextPage, so both replies take one path. It stores the reply as
     * page before changing the list.
     */
    public final ApiObserver<RecordListP> loadCallback = new ApiObserver<RecordListP>() {
            @Override
            public void onSuccess(RecordListP recordListP, String str) {
                Intrinsics.checkNotNullParameter(recordListP, "data");
                if (recordListP.getErrorCode() == 0) {
                    setPage(recordListP);
                    // Page number 0 marks a fresh load, so existing items are dropped before the
                    // new content is added.
                    if (recordListP.getPageNumber() == 0) {
                        getRecords().clear();
                    }
                    if (!recordListP.getContent().isEmpty()) {
                        getRecords().addAll(recordListP.getContent());
                    }
                    TranslateRecordView view = getView();
                    if (view != null) {
                        view.onRecordsLoaded();
                    }
                } else if (getView() != null) {
                    // A refused page still ends the refresh or load-more spinner.
                    getView().onRecordsLoaded();
                }
            }
    };

    /**
     * Placeholder page wrapping records until the first successful reply replaces it through
     * setPage.
     */
    public RecordListP page = new RecordListP(records, 0, 0);

    public TranslateRecordPresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Gives code outside the presenter access to the attached view.
    public static final TranslateRecordView viewOf(TranslateRecordPresenter presenter) {
        return presenter.getView();
    }

    @Override
    public TranslateRecordModel createModel() {
        return new TranslateRecordModel(getContext());
    }

    public final List<RecordBean> getRecords() {
        return this.records;
    }

    public final RecordListP getPage() {
        return this.page;
    }

    public final void setPage(RecordListP recordListP) {
        Intrinsics.checkNotNullParameter(recordListP, "<set-?>");
        this.page = recordListP;
    }

    public void loadNextPage() {
        // Example: on page 2 of 3 total, 2 + 1 >= 3, so no request is sent. The view is still
        // told, so the loading spinner can end.
        if (page.getPageNumber() + 1 >= page.getTotalPages()) {
            ToastUtil.INSTANCE.showToast("已经是最后一页");
            TranslateRecordView view = getView();
            if (view != null) {
                view.onRecordsLoaded();
                return;
            }
            return;
        }
        TranslateRecordModel model = getModel();
        if (model != null) {
            // The page number is not advanced here: only a successful reply replaces the page, so
            // a failed request is sent again for the same page.
            Observable<RecordListP> fetchPage = model.fetchPage(page.getPageNumber() + 1);
            if (fetchPage != null) {
                fetchPage.subscribe(loadCallback);
            }
        }
    }

    public void refresh() {
        // Clearing and rebuilding page here makes the request below ask for page 0, and the
        // callback's page-0 branch clears the list again when the reply arrives.
        records.clear();
        page = new RecordListP(records, 0, 0);
        TranslateRecordModel model = getModel();
        if (model != null) {
            Observable<RecordListP> fetchPage = model.fetchPage(page.getPageNumber());
            if (fetchPage != null) {
                fetchPage.subscribe(loadCallback);
            }
        }
    }

    public void operateRecord(int operation, int position) {
        // Only operation 2 sends an id, and only when position is inside the list; every other
        // case sends an empty string. Example: operation 2 at position 0, where the record has id
        // 7, sends "7".
        String id = operation == 2 && records.size() > position ? String.valueOf(records.get(position).getId()) : "";
        TranslateRecordModel model = getModel();
        if (model != null) {
            Observable<BaseBean> operateRecord = model.operateRecord(operation, id);
            if (operateRecord != null) {
                // The callback keeps position, so position must still point at the same record
                // when the reply arrives.
                operateRecord.subscribe(new OperationCallback(operation, this, position));
            }
        }
    }
}
