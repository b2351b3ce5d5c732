package com.zenletec.wd;

import android.os.Looper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on a free port, with
 * the api.base.url setting pointed at it before the app is created.
 */
public class AppRunner extends RobolectricTestRunner {

    private static BackendServer backend;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // JUnit builds a runner for every test class. The lock and null check start the server
        // once per JVM, and all classes share it.
        synchronized (AppRunner.class) {
            if (backend == null) {
                // Port 0 lets the system pick a free port, so the URL is built from port() after
                // the start.
                backend = BackendServer.start(0);
                System.setProperty("api.base.url", "http://127.0.0.1:" + backend.port() + "/");
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, letting the network threads answer.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives network threads time to answer. Without it the loop spins on the CPU.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs the main-thread work posted with the answer that met the condition, so
        // views reflect it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down to refresh, or up for more, and lets its spinner run for two seconds. */
    public static void pull(SmartRefreshLayout layout, boolean more) {
        // These return false when no pull started. Asserting makes a silent no-op fail here rather
        // than later.
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
