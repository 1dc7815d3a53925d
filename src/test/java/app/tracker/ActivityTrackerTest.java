package app.tracker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A screen's start-up task runs after the current main-thread work, and not at all once unregistered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTrackerTest {

    @Test
    public void createdTaskRunsOnceAfterward() {
        int[] runs = new int[1];
        ActivityTracker.register(ActivityTracker.EVENT_CREATED, Activity.class, () -> runs[0]++);
        assertEquals(0, runs[0]);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
    }

    @Test
    public void unregisteredTaskNeverRuns() {
        int[] runs = new int[1];
        ActivityTracker.register(ActivityTracker.EVENT_CREATED, Activity.class, () -> runs[0]++);
        ActivityTracker.unregister(Activity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(0, runs[0]);
    }
}
