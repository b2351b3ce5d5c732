/*
 * Supplies Stetho with a document provider for the app's activities and views, and acts as the
 * ThreadBound that provider uses to run its work. Every thread check and every posted task goes
 * through one Handler bound to the main looper, so document work happens on the UI thread. The
 * postAndWait forms hand the work to HandlerUtil to run it there and return its result.
 */
package com.facebook.stetho.inspector.elements.android;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.stetho.common.ThreadBound;
import com.facebook.stetho.common.UncheckedCallable;
import com.facebook.stetho.common.Util;
import com.facebook.stetho.common.android.HandlerUtil;
import com.facebook.stetho.inspector.elements.DescriptorProvider;
import com.facebook.stetho.inspector.elements.DocumentProvider;
import com.facebook.stetho.inspector.elements.DocumentProviderFactory;

import java.util.Collections;

/**
 * Stetho 实现类
 */

public final class AndroidInspectorInitializer implements DocumentProviderFactory, ThreadBound {
    private final Application application;
    private final Handler handler;

    /**
     * Throws on a null application. Work for the document runs on the main thread's Handler.
     */
    public AndroidInspectorInitializer(Application application) {
        this.application = Util.throwIfNull(application);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * A document over the application's activities and views, with Stetho's built-in descriptors.
     */
    @Override
    public DocumentProvider create() {
        // Passes an empty list of extra descriptor providers, with this object as the thread
        // binding.
        return new AndroidDocumentProvider(application, Collections.<DescriptorProvider>emptyList(), this);
    }

    @Override
    public boolean checkThreadAccess() {
        return HandlerUtil.checkThreadAccess(handler);
    }

    @Override
    public void verifyThreadAccess() {
        HandlerUtil.verifyThreadAccess(handler);
    }

    @Override
    public <V> V postAndWait(UncheckedCallable<V> callable) {
        return HandlerUtil.postAndWait(handler, callable);
    }

    @Override
    public void postAndWait(Runnable runnable) {
        HandlerUtil.postAndWait(handler, runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        // Handler.postDelayed returns false when the looper is exiting. Turning that into an
        // exception keeps the task from being dropped without notice.
        if (!handler.postDelayed(runnable, delayMillis)) {
            throw new IllegalStateException("main looper is quitting");
        }
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        // Removes pending posts of this exact Runnable instance; a run already in progress is not
        // affected.
        handler.removeCallbacks(runnable);
    }
}
