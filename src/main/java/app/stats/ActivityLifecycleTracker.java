/*
 * Tracks when the app goes to the foreground or background through activity callbacks, and drives
 * sessions from that. Statistics.activeCount counts started activities. When it rises from 0 to 1,
 * the tracker may renew sessionId, launches StartSessionJob and schedules uploads. When it falls
 * from 1 to 0, it records lastStopTime and submits an upload. Activity resumes and pauses, and
 * fragment ones through one shared FragmentLifecycleTracker, are reported to PvEvent.dispatcher.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.event.LaunchEvent;
import app.event.PvEvent;
import app.statistics.store.EventDataStore;

import java.util.UUID;

import androidx.appcompat.app.AppCompatActivity;

import app.util.CoroutineUtils;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof AppCompatActivity) {
            FragmentManager manager = ((AppCompatActivity)activity).getSupportFragmentManager();
            // Passing true also covers fragments in nested child managers. Every activity gets the
            // same lazily built instance, so onActivityDestroyed can unregister exactly that
            // object.
            manager.registerFragmentLifecycleCallbacks((FragmentLifecycleTracker) Statistics.fragmentCallbacks.getValue(), true);
        }
    }

    public void onActivityStarted(Activity activity) {
        // The count rises even when the module is uninitialized or tracking is off, so it stays
        // paired with the decrement in onActivityStopped.
        if (Statistics.activeCount.incrementAndGet() == 1) {
            LaunchEvent.LaunchInfo launchInfo = activity instanceof LaunchEvent.LaunchInfo ? (LaunchEvent.LaunchInfo) activity : null;

            if (!Statistics.initialized) {
                return;
            }

            if (!Statistics.sessionTracking) {
                return;
            }

            // A new session id is issued after more than 15 minutes in the background
            if (Math.abs(System.currentTimeMillis() - Statistics.lastStopTime) > 1000 * 60 * 15) {
                // lastStopTime starts at 0, so the first start always gets a fresh id. Math.abs
                // also treats a clock set back by more than 15 minutes as a gap.
                Statistics.sessionId = UUID.randomUUID().toString();
            }
            LaunchEvent.LaunchSource source;
            // An activity without LaunchInfo, or one that reports no source, counts as Other.
            if (launchInfo != null) {
                source = launchInfo.getSource();
                if (source == null)
                    source = LaunchEvent.LaunchSource.Other;
            } else source = LaunchEvent.LaunchSource.Other;

            // A Manual launch leaves the previous session job running, although its reference is
            // replaced below.
            if (source != LaunchEvent.LaunchSource.Manual) {
                Job job = Statistics.sessionJob;
                if (job != null)
                    job.cancel((CancellationException) null);
            }

            Statistics.sessionJob = CoroutineUtils.launch(EventDataStore.ioScope, null, null, new StartSessionJob(source, launchInfo, null));
            Statistics.newSession = false;
            Statistics.inBackground = false;
            Statistics.INSTANCE.scheduleSync();
        }
    }

    public void onActivityResumed(Activity activity) {
        PvEvent.dispatcher.trackEnter(activity, false);
    }

    public void onActivityPaused(Activity activity) {
        PvEvent.dispatcher.trackExit(activity, false);
    }

    public void onActivityStopped(Activity activity) {
        if (Statistics.activeCount.decrementAndGet() == 0) {
            // The stop time is recorded even when session tracking is off, so the gap check in
            // onActivityStarted always has a value.
            Statistics.lastStopTime = System.currentTimeMillis();
            if (Statistics.sessionTracking)
                EventDataStore.INSTANCE.submitUploadAsync();
            Statistics.inBackground = true;
        }
    }

    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            FragmentManager manager = ((AppCompatActivity)activity).getSupportFragmentManager();
            FragmentLifecycleTracker callbacks = (FragmentLifecycleTracker) Statistics.fragmentCallbacks.getValue();
            // Removes the registered fragment callbacks (the shared instance) from the manager
            manager.unregisterFragmentLifecycleCallbacks(callbacks);
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
