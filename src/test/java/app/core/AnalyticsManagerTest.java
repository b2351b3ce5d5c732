/*
 * Checks that the analytics manager neither starts its SDKs nor sends events until privacy consent
 * is given. After consent, repeated starts must keep one session id, and translate events must be
 * sent with their parameters as JSON, in the order they were reported.
 */
package app.core;

import com.umeng.analytics.MobclickAgent;
import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.Arrays;

import event.EventParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void sdksAndEventsWaitForPrivacyConsent() throws Exception {
        AnalyticsManager manager = AnalyticsManager.getManager();
        // as in a fresh process: the static manager outlives Robolectric's per-test application
        Field started = AnalyticsManager.class.getDeclaredField("sdksStarted");
        started.setAccessible(true);
        started.set(manager, false);
        MobclickAgent.events.clear();

        assertFalse(manager.isPrivacyAgreed());
        manager.initSdks();
        manager.reportEvent("home_show", new EventParams().put("tab", 1));
        // Before consent, both initSdks and reportEvent leave the recorded events empty.
        assertTrue(MobclickAgent.events.isEmpty());

        manager.setPrivacyAgreed(true);
        assertTrue(manager.isPrivacyAgreed());
        manager.initSdks();
        String ssid = manager.getSsid();
        assertNotNull(ssid);
        manager.initSdks();
        // A second initSdks keeps the session id, so the SDKs are started only once.
        assertEquals(ssid, manager.getSsid());
        manager.reportTranslateFail("text_fail", "home", "2001");
        manager.reportTranslateEvent("text_success", "home");
        assertEquals(Arrays.asList("text_fail {\"source\":\"home\",\"code\":\"2001\"}",
                "text_success {\"source\":\"home\"}"), MobclickAgent.events);
    }
}
