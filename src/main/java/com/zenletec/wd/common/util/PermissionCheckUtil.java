/*
 * Requests fine location and external storage read and write permissions in one request. A toast
 * is shown when the boolean delivered to the subscriber is false; the activity is used only to
 * start the request.
 */
package com.zenletec.wd.common.util;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import permission.PermissionRequest;

public final class PermissionCheckUtil {

    public static final PermissionCheckUtil INSTANCE = new PermissionCheckUtil();

    private PermissionCheckUtil() { }

    public final void check(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        new PermissionRequest(activity)
                .request(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(b -> {
                    // One toast covers location and storage together, because the callback
                    // receives a single flag rather than which permission was refused.
                    if (!b) {
                        ToastUtil.INSTANCE.showToast("缺少定位权限、存储权限，这会导致地图、导航、拍照等部分功能无法使用");
                    }
                });
    }

}
