/*
 * Listener contract for fragment lifecycle events. Each method takes the fragment concerned and
 * any data for that event: the host activity on attach, the Bundle being restored or written, and
 * the inflater and parent for view creation. FragmentCallbackRegistry stores implementations of
 * this type and calls onFragmentDetached on them.
 */
package app.ui.nav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public interface FragmentLifecycleCallbacks {

    void onFragmentPreAttached(Fragment f);

    void onFragmentPreCreated(Fragment f);

    void onFragmentCreated(Fragment f, Bundle savedInstanceState);

    void onFragmentAttached(Fragment f, Activity activity);

    void onFragmentActivityCreated(Fragment f);

    void onFragmentStarted(Fragment f);

    void onFragmentPostCreated(Fragment f, Bundle savedInstanceState);

    void onFragmentResumed(Fragment f);

    void onFragmentPaused(Fragment f);

    void onFragmentSaveInstanceState(Fragment f, Bundle outState);

    void onFragmentStopped(Fragment f);

    void onFragmentViewDestroyed(Fragment f);

    void onFragmentDestroyed(Fragment f);

    void onFragmentDetached(Fragment f);

    void onFragmentViewCreated(Fragment f,
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState);
}
