/*
 * Adapts the framework fragment manager's lifecycle callbacks, available from Android O, to a
 * FragmentCallbacks delegate. Each override first runs the framework base method and then passes
 * the same manager, fragment and extra arguments on unchanged, now seen as Object by the delegate.
 * FragmentHooks creates one instance for each created activity on a supported version and
 * registers it recursively on that activity's manager, with its shared dispatcher as the delegate.
 */
package app.lifecycle.hook;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

/**
 * TargetApi only silences lint about the API 26 base class; code that constructs this class must
 * still check the version, as FragmentHooks does.
 */
@TargetApi(Build.VERSION_CODES.O)
public class FragmentLifecycleForwarder extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Public and reassignable, so a replacement takes effect from the next event; a null delegate
     * makes the first event throw NullPointerException inside the manager's dispatch.
     */
    public FragmentCallbacks delegate;

    public FragmentLifecycleForwarder(FragmentCallbacks delegate) {
        this.delegate = delegate;
    }

    /**
     * The Pre variants fire before the fragment's own onAttach or onCreate runs and the plain ones
     * fire afterwards, so a delegate sees both sides of those two steps.
     */
    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        delegate.onFragmentPreAttached(fm, f, context);
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        delegate.onFragmentAttached(fm, f, context);
    }

    @Override
    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentPreCreated(fm, f, savedInstanceState);
        delegate.onFragmentPreCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        delegate.onFragmentCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        delegate.onFragmentActivityCreated(fm, f, savedInstanceState);
    }

    /**
     * The only event that carries a View: the fragment's root view, just returned from
     * onCreateView.
     */
    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        delegate.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        delegate.onFragmentStarted(fm, f);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        delegate.onFragmentResumed(fm, f);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        delegate.onFragmentPaused(fm, f);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        delegate.onFragmentStopped(fm, f);
    }

    /**
     * outState is the Bundle being saved for this fragment, and the delegate receives that same
     * instance.
     */
    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
        delegate.onFragmentSaveInstanceState(fm, f, outState);
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        delegate.onFragmentViewDestroyed(fm, f);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        delegate.onFragmentDestroyed(fm, f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        super.onFragmentDetached(fm, f);
        delegate.onFragmentDetached(fm, f);
    }
}
