/*
 * Checks that PermissionCheckUtil.check warns with a toast while location or storage permission is
 * missing and shows nothing once they are granted.
 */
package com.zenletec.wd.common.util;

import android.Manifest;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.me.activity.AboutMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class PermissionCheckUtilTest {

    @Test
    public void warnsOnlyWhileLocationOrStorageIsRefused() {
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // With only fine location granted, the toast still starts with the text that lists both
        // location and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionCheckUtil.INSTANCE.check(activity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("缺少定位权限、存储权限"));

        // The earlier toast is cleared so that the count below can prove no new toast appears.
        ShadowToast.reset();
        // With storage read and write granted as well, check shows no toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionCheckUtil.INSTANCE.check(activity);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
