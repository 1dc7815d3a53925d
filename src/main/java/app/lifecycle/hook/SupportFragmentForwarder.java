package app.lifecycle.hook;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

// Forwards the support fragment manager's lifecycle callbacks (shrunk method names) to a FragmentCallbacks delegate.
public class SupportFragmentForwarder extends FragmentManager.k_2 {

    /**
     * Must be non-null; every override dereferences it with no check.
     */
    public FragmentCallbacks delegate;

    public SupportFragmentForwarder(FragmentCallbacks delegate) {
        this.delegate = delegate;
    }

    /**
     * None of these overrides calls super, so only the delegate sees each event. Each letter maps
     * to the FragmentCallbacks method with the same parameter list. Keep this mapping identical to
     * SupportFragmentCallbackForwarder.
     */
    @Override
    public void g(FragmentManager fm, Fragment f, Context context) {
        delegate.onFragmentPreAttached(fm, f, context);
    }

    @Override
    public void b(FragmentManager fm, Fragment f, Context context) {
        delegate.onFragmentAttached(fm, f, context);
    }

    @Override
    public void h(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        delegate.onFragmentPreCreated(fm, f, savedInstanceState);
    }

    @Override
    public void c(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        delegate.onFragmentCreated(fm, f, savedInstanceState);
    }

    @Override
    public void a(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        delegate.onFragmentActivityCreated(fm, f, savedInstanceState);
    }

    /**
     * The only callback that carries the fragment's View.
     */
    @Override
    public void m(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        delegate.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }

    @Override
    public void k(FragmentManager fm, Fragment f) {
        delegate.onFragmentStarted(fm, f);
    }

    @Override
    public void i(FragmentManager fm, Fragment f) {
        delegate.onFragmentResumed(fm, f);
    }

    @Override
    public void f(FragmentManager fm, Fragment f) {
        delegate.onFragmentPaused(fm, f);
    }

    @Override
    public void l(FragmentManager fm, Fragment f) {
        delegate.onFragmentStopped(fm, f);
    }

    @Override
    public void j(FragmentManager fm, Fragment f, Bundle outState) {
        // outState is passed through unchanged, so anything the delegate writes into it is saved
        // with the fragment.
        delegate.onFragmentSaveInstanceState(fm, f, outState);
    }

    @Override
    public void n(FragmentManager fm, Fragment f) {
        delegate.onFragmentViewDestroyed(fm, f);
    }

    @Override
    public void d(FragmentManager fm, Fragment f) {
        delegate.onFragmentDestroyed(fm, f);
    }

    @Override
    public void e(FragmentManager fm, Fragment f) {
        delegate.onFragmentDetached(fm, f);
    }
}
