package app.stats;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.event.PvEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * onFragmentPaused reports the fragment as paused and onFragmentResumed reports it as resumed, both passing false to
 * PvEvent.dispatcher.
 */
public final class FragmentLifecycleTracker extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        PvEvent.dispatcher.trackExit(f, false);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        PvEvent.dispatcher.trackEnter(f, false);
    }
}
