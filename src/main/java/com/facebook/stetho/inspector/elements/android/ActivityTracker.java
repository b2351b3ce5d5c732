/*
 * Keeps an ordered list of the app's live activities and tells registered listeners whenever one
 * is added or removed. startTracking hooks the Application's lifecycle callbacks through a
 * LifecycleRegistrar, so each activity creation calls addActivity and each destruction calls
 * removeActivity. Both of those methods must run on the main looper, and the activity list is a
 * plain unsynchronized ArrayList. Listeners sit in a copy-on-write list, so notification iterates
 * over a snapshot. Readers get either a weak-reference snapshot of the whole list or the newest
 * activity.
 */
package com.facebook.stetho.inspector.elements.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.facebook.stetho.common.Util;

/**
 * 跟踪当前应用程序中当前存在的所有活动。
 */

public final class ActivityTracker {

    /**
     * Shared tracker that both getInstance and get return.
     */
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The name Stetho's own classes look the tracker up by; this class replaces Stetho's.
     */
    public static ActivityTracker get() {
        return INSTANCE;
    }

    /**
     * Copy-on-write, so a listener that registers or unregisters during a notification does not
     * disturb the loop already running; that loop sees the list as it was when it began.
     */
    public final List<ActivityListener> listeners;
    /**
     * Ordered by insertion, oldest first; tryGetTopActivity relies on the last element being the
     * newest.
     */
    public final ArrayList<Activity> activities;
    /**
     * Null until startTracking succeeds; once it is non-null, later startTracking calls return
     * false without registering callbacks again.
     */
    public LifecycleRegistrar lifecycleRegistrar;

    public ActivityTracker() {
        activities = new ArrayList<>();
        Collections.unmodifiableList(activities);
        listeners = new CopyOnWriteArrayList<ActivityListener>();
    }

    /**
     * Appends the activity, then notifies each listener in registration order. Throws on null or
     * when called off the main looper. Duplicates are not checked, so adding the same activity
     * twice lists it twice.
     */
    public void addActivity(Activity activity) {
        Util.throwIfNull(activity);
        Util.throwIfNot(Looper.myLooper() == Looper.getMainLooper());

        activities.add(activity);
        for (ActivityListener listener : listeners) {
            listener.onActivityAdded(activity);
        }
    }

    /**
     * Removes the first matching entry. Listeners hear about it only when something was actually
     * removed, so removing an untracked activity is silent.
     */
    public void removeActivity(Activity activity) {
        Util.throwIfNull(activity);
        Util.throwIfNot(Looper.myLooper() == Looper.getMainLooper());

        if (activities.remove(activity)) {
            for (ActivityListener listener : listeners) {
                listener.onActivityRemoved(activity);
            }
        }
    }

    /**
     * Begin tracking activities within the provided {@code application}. Note that prior activities
     * cannot be tracked and thus ideally this would be called in {@link Application#onCreate()}.
     * {@link #addActivity(Activity)} can be used in that case to seed the initial set.
     */
    public boolean startTracking(Application application) {
        // Only the first successful call registers. Below API 14, create returns null and nothing
        // is stored, so the method returns false and a later call tries again.
        if (lifecycleRegistrar == null) {
            LifecycleRegistrar registrar = LifecycleRegistrar.create(application, this);
            if (registrar != null) {
                registrar.register();
                lifecycleRegistrar = registrar;

                return true;
            }
        }

        return false;
    }

    /**
     * Stetho.initialize calls this; same as startTracking.
     */
    public boolean beginTrackingIfPossible(Application application) {
        return startTracking(application);
    }

    /**
     * Adding the same listener twice stores it twice, and it is then notified twice;
     * unregisterListener removes one occurrence.
     */
    public void registerListener(Listener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Snapshot of the tracked activities as weak references, oldest first, as Stetho's element
     * tree reads them.
     */
    public List<WeakReference<Activity>> getActivitiesView() {
        // Builds a new list on each call, so later adds or removes do not show in a view already
        // returned. The weak references keep the caller's copy from holding activities alive.
        List<WeakReference<Activity>> view = new ArrayList<>();
        for (Activity activity : activities) {
            view.add(new WeakReference<>(activity));
        }
        return view;
    }

    /**
     * The most recently added activity still tracked, or null.
     */
    public Activity tryGetTopActivity() {
        // Takes the last element, since addActivity appends. With A then B tracked, this returns
        // B; after B is removed, it returns A.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public interface ActivityListener {
        /**
         * Notification that an Activity has been added to our tracker.
         */
        void onActivityAdded(Activity activity);

        /**
         * Notification that an Activity has been removed from our tracker.
         */
        void onActivityRemoved(Activity activity);
    }

    /**
     * The listener type Stetho's own classes register.
     */
    public interface Listener extends ActivityListener {
    }

    /**
     * Chooses how lifecycle events reach the tracker. create returns null where the platform lacks
     * Application.ActivityLifecycleCallbacks, which is before API 14.
     */
    public static abstract class LifecycleRegistrar {

        public static LifecycleRegistrar create(Application application, ActivityTracker tracker) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return new Api14LifecycleRegistrar(application, tracker);
            }

            return null;
        }

        public abstract void register();

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        public static class Api14LifecycleRegistrar extends LifecycleRegistrar {

            public final Application application;
            public final ActivityTracker tracker;
            /**
             * Only creation and destruction change the tracker. The other callbacks are empty, so
             * paused or stopped activities stay listed.
             */
            public final Application.ActivityLifecycleCallbacks callbacks =
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            tracker.addActivity(activity);
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            tracker.removeActivity(activity);
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                        }
                    };

            public Api14LifecycleRegistrar(Application application, ActivityTracker tracker) {
                this.application = application;
                this.tracker = tracker;
            }

            /**
             * Registers on the Application given to the constructor. Nothing in this class
             * unregisters, so tracking continues once started.
             */
            @Override
            public void register() {
                application.registerActivityLifecycleCallbacks(callbacks);
            }
        }
    }
}
