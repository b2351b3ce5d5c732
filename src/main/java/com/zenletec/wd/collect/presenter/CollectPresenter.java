/*
 * Keeps the favourites list for CollectView and pages through it. records is one list that grows
 * page by page. recordList holds the last page reply (page number and total pages) and starts as
 * an empty page 0 that wraps records. Every page fetch, first or next, replies to the shared
 * pageCallback, which clears records on page 0 and appends otherwise, then calls onDataChanged.
 * Actions go through applyAction and ActionCallback, which edits records directly.
 */
package com.zenletec.wd.collect.presenter;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.collect.model.CollectModel;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

import contract.CollectView;

public final class CollectPresenter extends BasePresenter<CollectModel, CollectView> {

    /**
     * Edited in place only: reloadRecords clears it, ActionCallback removes from it, and the
     * initial RecordListP wraps this same list.
     */
    public final List<RecordBean> records;

    public RecordListP recordList;

    public final ApiObserver<RecordListP> pageCallback;

    public CollectPresenter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList<RecordBean> categories = new ArrayList<RecordBean>();
        this.records = categories;
        // Starts at page 0 of 0 total pages, so loadNextPage before any reply shows the last-page
        // toast, because 0 + 1 >= 0.
        this.recordList = new RecordListP(categories, 0, 0);
        this.pageCallback = new ApiObserver<RecordListP>() {
            @Override
            public void onSuccess(RecordListP bean, String str) {
                Intrinsics.checkNotNullParameter(bean, "data");
                // A non-zero error code leaves the list and the page state unchanged.
                if (bean.getErrorCode() == 0) {
                    setRecordList(bean);
                    // Page 0 means a fresh load, so earlier rows are dropped; later pages append.
                    // E.g. page 0 with 10 rows gives 10, then page 1 with 10 more gives 20.
                    if (bean.getPageNumber() == 0) {
                        getRecords().clear();
                    }
                    if (!bean.getContent().isEmpty()) {
                        getRecords().addAll(bean.getContent());
                    }
                    CollectView viewOf = viewOf(CollectPresenter.this);
                    if (viewOf != null) {
                        viewOf.onDataChanged();
                    }
                } else if (getView() != null) {
                    // A refused page still ends the refresh or load-more spinner.
                    getView().onDataChanged();
                }
            }
        };
    }

    /**
     * Static accessor used by ActionCallback and pageCallback; callers check the result for null
     * before using it.
     */
    public static final CollectView viewOf(CollectPresenter presenter) {
        return presenter.getView();
    }

    @Override
    public CollectModel createModel() {
        return new CollectModel(getContext());
    }

    /**
     * Clears the rows and resets to page 0 before asking for page 0, so the reply replaces the
     * list rather than appending to it. The view hears of the change only when the reply arrives.
     */
    public void reloadRecords() {
        this.records.clear();
        this.recordList = new RecordListP(this.records, 0, 0);
        CollectModel model = getModel();
        if (model != null) {
            Observable<RecordListP> loadRecords = model.loadRecords(this.recordList.getPageNumber());
            if (loadRecords != null) {
                loadRecords.subscribe(this.pageCallback);
            }
        }
    }

    public final void setRecordList(RecordListP recordListP) {
        Intrinsics.checkNotNullParameter(recordListP, "<set-?>");
        this.recordList = recordListP;
    }

    public void applyAction(int action, int position) {
        // Only action 2 sends a record id, taken from the row at position. Any other action, or a
        // position past the end, sends an empty string. E.g. action 2 at position 0 sends the
        // first record's id.
        String id = (action != 2 || records.size() <= position) ? "" : String.valueOf(records.get(position).getId());
        CollectModel model = getModel();
        if (model != null) {
            Observable<BaseBean> performAction = model.performAction(action, id);
            if (performAction != null) {
                performAction.subscribe(new ActionCallback(action, this, position));
            }
        }
    }

    public void loadNextPage() {
        // Stops when the next page index would reach totalPages. With pageNumber 2 and totalPages
        // 3, 3 >= 3, so no request is made, but the view is still told onDataChanged.
        if (this.recordList.getPageNumber() + 1 >= this.recordList.getTotalPages()) {
            ToastUtil.INSTANCE.showToast("已经是最后一页");
            CollectView view = getView();
            if (view != null) {
                view.onDataChanged();
                return;
            }
            return;
        }
        CollectModel model = getModel();
        if (model != null) {
            RecordListP recordListP = this.recordList;
            // The next page is asked for without advancing the page number, which only a
            // successful reply replaces, so a failed page is asked for again.
            Observable<RecordListP> loadRecords = model.loadRecords(recordListP.getPageNumber() + 1);
            if (loadRecords != null) {
                loadRecords.subscribe(this.pageCallback);
            }
        }
    }

    public final List<RecordBean> getRecords() {
        return this.records;
    }

    public final RecordListP getRecordList() {
        return this.recordList;
    }
}
