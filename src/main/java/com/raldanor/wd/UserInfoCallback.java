package com.raldanor.wd;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.UserData;

import network.ApiCallback;

import check.Preconditions;

/**
 * Stores the user id from the config upload reply.
 */
public final class UserInfoCallback extends ApiCallback<BaseBean> {
    @Override
    public void onResponse(BaseBean data, String errorMsg) {
        Preconditions.checkNotNullParameter(data, "data");
        // A nonzero error code leaves the stored user id unchanged.
        if (data.getErrorCode() == 0) {
            UserData.Companion.getInstance().setUId(data.getMarkId());
        }
    }
}
