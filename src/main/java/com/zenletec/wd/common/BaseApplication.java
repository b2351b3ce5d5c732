/*
 * Application base that stores itself as the process-wide instance, reachable through
 * Companion.getInstance, and then starts logging, the analytics manager and Stetho.
 */
package com.zenletec.wd.common;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.zenletec.wd.common.util.log.KLog;

import app.core.AnalyticsManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseApplication extends Application {

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final BaseApplication getInstance() {
            // Null until onCreate has run.
            return BaseApplication.instance;
        }
    }

    private static BaseApplication instance;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        KLog.INSTANCE.init(false);
        AnalyticsManager.getManager().setContext(this);
        Stetho.initializeWithDefaults(this);
    }

}
