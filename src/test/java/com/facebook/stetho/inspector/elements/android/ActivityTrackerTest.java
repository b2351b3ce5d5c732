/*
 * Checks that an ActivityTracker starts following an application only once, and that the one
 * Stetho already started does not accept the application again. It also checks that the tracker
 * lists and reports as top the activity it sees come up. After that activity is paused, stopped
 * and destroyed, the tracker has neither a top activity nor any entries left.
 */
package com.facebook.stetho.inspector.elements.android;

import android.app.Application;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.me.activity.AboutMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ActivityTrackerTest {

    @Test
    public void tracksTheScreensOfTheApplicationStethoWasStartedFor() {
        Application app = RuntimeEnvironment.getApplication();
        // BaseApplication's Stetho.initializeWithDefaults has begun tracking already
        assertFalse(ActivityTracker.get().beginTrackingIfPossible(app));

        // Robolectric makes an Application per test: a fresh tracker follows this one
        ActivityTracker tracker = new ActivityTracker();
        assertTrue(tracker.beginTrackingIfPossible(app));
        // A second begin on the same tracker returns false, so tracking never gets registered
        // twice.
        assertFalse(tracker.beginTrackingIfPossible(app));

        // setup drives the activity through create, start and resume, so the tracker has seen it
        // come up before it is asked.
        ActivityController<AboutMeActivity> screen = Robolectric.buildActivity(AboutMeActivity.class).setup();
        assertSame(screen.get(), tracker.tryGetTopActivity());
        assertSame(screen.get(), tracker.getActivitiesView().get(0).get());
        screen.pause().stop().destroy();
        // Destroying the only activity leaves the tracker with no top activity and an empty list.
        assertNull(tracker.tryGetTopActivity());
        assertTrue(tracker.getActivitiesView().isEmpty());
    }
}
