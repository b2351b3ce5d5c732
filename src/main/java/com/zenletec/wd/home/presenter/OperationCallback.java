/*
 * Handles the server reply to a record operation on the paged list. When the reply's error code is
 * 0, operation 1 reloads the list from page 0. Any other operation removes the item at the stored
 * position and writes the list back into the current page. Either way, the view is then told the
 * records changed.
 */
package com.zenletec.wd.home.presenter;

import com.zenletec.wd.common.bean.BaseBean;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

import contract.TranslateRecordView;

public final class OperationCallback extends ApiObserver<BaseBean> {

    public final int operation;
    public final TranslateRecordPresenter presenter;
    public final int position;

    public OperationCallback(int operation, TranslateRecordPresenter translateRecordPresenter, int position) {
        this.operation = operation;
        this.presenter = translateRecordPresenter;
        this.position = position;
    }

    @Override
    public void onSuccess(BaseBean baseBean, String str) {
        Intrinsics.checkNotNullParameter(baseBean, "data");
        if (baseBean.getErrorCode() == 0) {
            if (operation == 1) {
                presenter.refresh();
            } else {
                // Relies on position still being the index the record had when the request was
                // sent.
                presenter.getRecords().remove(position);
                presenter.getPage().setContent(presenter.getRecords());
            }
            TranslateRecordView view = TranslateRecordPresenter.viewOf(presenter);
            if (view != null) {
                view.onRecordsChanged();
            }
        }
    }
}
