/*
 * Checks that ResIdUtil finds resource ids by type and name, matching the generated R constants. A
 * name that does not exist gives 0 rather than an exception.
 */
package com.zenletec.wd.common.util;

import android.content.Context;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(AppRunner.class)
public class ResIdUtilTest {

    @Test
    public void findsResourcesByName() {
        Context context = RuntimeEnvironment.getApplication();
        ResIdUtil res = ResIdUtil.INSTANCE;
        assertEquals(R.layout.activity_root, res.layout(context, "activity_root"));
        assertEquals(R.string.app_name, res.string(context, "app_name"));
        assertEquals(R.id.view_stub_content, res.id(context, "view_stub_content"));
        assertEquals(R.drawable.ic_empty, res.drawable(context, "ic_empty"));
        // 0 is the id Android reports when a resource name is not found.
        assertEquals(0, res.drawable(context, "no_such_image"));
        assertEquals(0, res.anim(context, "no_such_anim"));
    }
}
