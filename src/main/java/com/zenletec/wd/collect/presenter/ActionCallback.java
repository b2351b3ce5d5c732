/*
 * Handles the reply to a favourites action sent by CollectPresenter.applyAction, and brings the
 * presenter's list in line with the server before telling the view onActionDone.
 */
package com.zenletec.wd.collect.presenter;

import com.zenletec.wd.common.bean.BaseBean;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

import contract.CollectView;

public final class ActionCallback extends ApiObserver<BaseBean> {
    public final int actionType;

    public final CollectPresenter presenter;

    public final int position;

    public ActionCallback(int actionType, CollectPresenter presenter, int position) {
        this.actionType = actionType;
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onSuccess(BaseBean bean, String str) {
        Intrinsics.checkNotNullParameter(bean, "data");
        // A reply with a non-zero error code changes nothing and does not call onActionDone.
        if (bean.getErrorCode() == 0) {
            // Action 1 refetches from page 0. Any other action removes only the row at position,
            // e.g. position 2 drops the third record, and then stores the shortened list as the
            // page content.
            if (actionType == 1) {
                presenter.reloadRecords();
            } else {
                presenter.getRecords().remove(position);
                presenter.getRecordList().setContent(presenter.getRecords());
            }
            CollectView viewOf = CollectPresenter.viewOf(presenter);
            if (viewOf != null) {
                viewOf.onActionDone();
            }
        }
    }
}
