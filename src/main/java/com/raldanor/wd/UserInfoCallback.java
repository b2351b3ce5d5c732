/*
 * Handles the reply to the startup config upload by saving the server's mark id as the user id.
 */
package com.raldanor.wd;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.UserData;

import network.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoCallback extends ApiObserver<BaseBean> {
    @Override
    public void onSuccess(BaseBean data, String errorMsg) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Any nonzero error code leaves the stored user id unchanged.
        if (data.getErrorCode() == 0) {
            UserData.Companion.getInstance().setUId(data.getMarkId());
        }
    }
}
