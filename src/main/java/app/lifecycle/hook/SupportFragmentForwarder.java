/*
 * Relays androidx fragment manager lifecycle events to a FragmentCallbacks delegate, one call per
 * event, with the arguments passed on as they arrive. It matches SupportFragmentCallbackForwarder
 * event for event, so a delegate cannot tell which of the two delivered an event.
 */
package app.lifecycle.hook;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

// Forwards the support fragment manager's lifecycle callbacks to a FragmentCallbacks delegate.
public class SupportFragmentForwarder extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Public and reassignable; a new value takes effect on the next event, and a null value makes
     * the first event throw NullPointerException.
     */
    public FragmentCallbacks delegate;

    /**
     * Stores the delegate as given, without a null check.
     */
    public SupportFragmentForwarder(FragmentCallbacks delegate) {
        this.delegate = delegate;
    }

    /**
     * None of these overrides calls super, so only the delegate sees each event. Keep this class identical
     * to SupportFragmentCallbackForwarder.
     */
    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        delegate.onFragmentPreAttached(fm, f, context);
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        delegate.onFragmentAttached(fm, f, context);
    }

    /**
     * PreCreated comes before the fragment's onCreate and Created after it; both receive null as
     * savedInstanceState when nothing was saved.
     */
    @Override
    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        delegate.onFragmentPreCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        delegate.onFragmentCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        delegate.onFragmentActivityCreated(fm, f, savedInstanceState);
    }

    /**
     * Carries the fragment's root view, just produced by onCreateView, alongside the saved state.
     */
    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        delegate.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        delegate.onFragmentStarted(fm, f);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        delegate.onFragmentResumed(fm, f);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        delegate.onFragmentPaused(fm, f);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        delegate.onFragmentStopped(fm, f);
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        delegate.onFragmentSaveInstanceState(fm, f, outState);
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        delegate.onFragmentViewDestroyed(fm, f);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        delegate.onFragmentDestroyed(fm, f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        delegate.onFragmentDetached(fm, f);
    }
}
