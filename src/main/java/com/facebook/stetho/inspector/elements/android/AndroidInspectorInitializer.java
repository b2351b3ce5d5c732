package com.facebook.stetho.inspector.elements.android;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import common.Checks;
import common.MainThreadBound;

import inspector.ProviderFactory;

/**
 * Stetho 实现类
 */

public final class AndroidInspectorInitializer implements ProviderFactory, MainThreadBound {
    /**
     * Throws on a null application. The Handler built here is not kept, so construction has no
     * other lasting effect.
     */
    public AndroidInspectorInitializer(Application application) {
        Checks.checkNotNull(application);
        new Handler(Looper.getMainLooper());
    }
}
