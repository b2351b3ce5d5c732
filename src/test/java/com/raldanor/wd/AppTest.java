/*
 * Checks what application startup puts into AppConfig: the version, the display name, the server
 * code, the device model, a launcher icon that resolves to a drawable, and a NavigatorImpl as the
 * jump handler. It then waits until startup has fetched a user id from the test backend. Next it
 * sends a body the server rejects and checks that the stored id is unchanged afterwards.
 */
package com.raldanor.wd;

import android.os.Build;
import android.text.TextUtils;

import com.umeng.umzid.R;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.common.BaseApplication;
import com.zenletec.wd.common.bean.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AnalyticsManager;
import app.core.AppConfig;
import app.navigation.NavigatorImpl;
import network.ApiHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class AppTest {

    @Test
    public void startUpFillsTheConfigAndKeepsTheMarkIdTheServerAnswers() {
        UserData user = UserData.Companion.getInstance();
        // Clearing the id first lets the wait below tell when startup has written a fresh one from
        // the server.
        user.setUId("");
        App app = (App) RuntimeEnvironment.getApplication();
        AppConfig config = AnalyticsManager.getManager().getConfig();
        assertSame(app, BaseApplication.Companion.getInstance());
        assertEquals(100, config.versionCode);
        assertEquals("1.0.0", config.versionName);
        assertEquals(app.getString(R.string.app_name), config.displayName);
        assertEquals(app.getString(R.string.connect_server), config.appCode);
        assertEquals(Build.MODEL, config.model);
        assertNotNull(app.getDrawable(config.launcherIcon));
        assertTrue(config.getJumpHandler() instanceof NavigatorImpl);

        // await runs the main looper while the network threads answer and fails after 10 seconds.
        AppRunner.await(() -> !TextUtils.isEmpty(user.getUId()));
        String markId = user.getUId();
        AtomicBoolean refused = new AtomicBoolean();
        // The flag is set after the request ends either way, so the wait below returns once
        // UserInfoCallback has handled the refusal.
        ApiHolder.provider.getService().postJson("不是JSON").doAfterTerminate(() -> refused.set(true))
                .subscribe(new UserInfoCallback());
        AppRunner.await(refused::get);
        assertEquals(markId, user.getUId());
    }
}
