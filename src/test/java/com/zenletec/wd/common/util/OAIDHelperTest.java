/*
 * On the Robolectric device no OAID is available. AnalyticsManager's loaded config and
 * UmOaidHelper both give an empty string, and OAIDHelper gives an empty or null id.
 */
package com.zenletec.wd.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.core.AnalyticsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class OAIDHelperTest {

    @Test
    public void unsupportedDeviceGivesAnEmptyOaid() {
        Context context = RuntimeEnvironment.getApplication();
        // loadOaid has to run before config.oaid is read.
        AnalyticsManager.getManager().loadOaid();
        assertEquals("", AnalyticsManager.getManager().getConfig().oaid);
        assertTrue(TextUtils.isEmpty(OAIDHelper.getOAID(context)));
        assertEquals("", UmOaidHelper.getOAID(context));
    }
}
