/*
 * Describes one set of fragment lifecycle events that serves both the framework and the androidx
 * fragment managers, whose callbacks the forwarder classes translate into these calls. The manager
 * and the fragment are typed as Object so either library's types fit, which means a receiver must
 * check the runtime type before casting.
 */
package app.lifecycle.hook;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Abstract even though every method has an empty body, so it cannot be instantiated directly and
 * subclasses override only the events they use.
 */
public abstract class FragmentCallbacks {
    public void onFragmentPreAttached(Object fm, Object f, Context context) {
    }

    public void onFragmentAttached(Object fm, Object f, Context context) {
    }

    public void onFragmentPreCreated(Object fm, Object f, Bundle savedInstanceState) {
    }

    public void onFragmentCreated(Object fm, Object f, Bundle savedInstanceState) {
    }

    public void onFragmentActivityCreated(Object fm, Object f, Bundle savedInstanceState) {
    }

    public void onFragmentViewCreated(Object fm, Object f, View v, Bundle savedInstanceState) {
    }

    public void onFragmentStarted(Object fm, Object f) {
    }

    public void onFragmentResumed(Object fm, Object f) {
    }

    public void onFragmentPaused(Object fm, Object f) {
    }

    public void onFragmentStopped(Object fm, Object f) {
    }

    public void onFragmentSaveInstanceState(Object fm, Object f, Bundle outState) {
    }

    public void onFragmentViewDestroyed(Object fm, Object f) {
    }

    public void onFragmentDestroyed(Object fm, Object f) {
    }

    public void onFragmentDetached(Object fm, Object f) {
    }
}
