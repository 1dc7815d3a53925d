/*
 * Connects fragment lifecycle reporting to the activity hook: its static initializer adds an
 * activity callback that registers forwarders on an activity's fragment managers just before that
 * activity's onCreate runs. The framework manager is hooked on Android O and later, and the
 * androidx manager is hooked when the activity's class chain contains androidx FragmentActivity.
 * Every forwarder feeds the single dispatcher, which fans each event out to all entries of
 * fragmentCallbacks. The static block reads ActivityHook.callbacks, so initializing this class
 * also initializes ActivityHook and installs both hooks.
 */
package app.lifecycle.hook;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.Set;

public class FragmentHooks {

    /**
     * Listeners for every fragment event from every hooked activity; they are called in HashSet
     * order, and a listener added later receives only events that arrive after it was added.
     */
    public static Set<FragmentCallbacks> fragmentCallbacks = new HashSet<>();

    /**
     * One fan-out point shared by every forwarder; its super calls reach the empty bodies in
     * FragmentCallbacks, so only the loops have an effect.
     */
    public static FragmentCallbacks dispatcher = new FragmentCallbacks() {
        @Override
        public void onFragmentPreAttached(Object fm, Object f, Context context) {
            super.onFragmentPreAttached(fm, f, context);
            // The set is read afresh on each event, and changing it from inside a listener during
            // this loop makes the HashSet iterator throw ConcurrentModificationException.
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentPreAttached(fm, f, context);
            }
        }

        @Override
        public void onFragmentAttached(Object fm, Object f, Context context) {
            super.onFragmentAttached(fm, f, context);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentAttached(fm, f, context);
            }
        }

        @Override
        public void onFragmentPreCreated(Object fm, Object f, Bundle savedInstanceState) {
            super.onFragmentPreCreated(fm, f, savedInstanceState);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentPreCreated(fm, f, savedInstanceState);
            }
        }

        @Override
        public void onFragmentCreated(Object fm, Object f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentCreated(fm, f, savedInstanceState);
            }
        }

        @Override
        public void onFragmentActivityCreated(Object fm, Object f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentActivityCreated(fm, f, savedInstanceState);
            }
        }

        @Override
        public void onFragmentViewCreated(Object fm, Object f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentViewCreated(fm, f, v, savedInstanceState);
            }
        }

        @Override
        public void onFragmentStarted(Object fm, Object f) {
            super.onFragmentStarted(fm, f);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentStarted(fm, f);
            }
        }

        @Override
        public void onFragmentResumed(Object fm, Object f) {
            super.onFragmentResumed(fm, f);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentResumed(fm, f);
            }
        }

        @Override
        public void onFragmentPaused(Object fm, Object f) {
            super.onFragmentPaused(fm, f);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentPaused(fm, f);
            }
        }

        @Override
        public void onFragmentStopped(Object fm, Object f) {
            super.onFragmentStopped(fm, f);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentStopped(fm, f);
            }
        }

        @Override
        public void onFragmentSaveInstanceState(Object fm, Object f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentSaveInstanceState(fm, f, outState);
            }
        }

        @Override
        public void onFragmentViewDestroyed(Object fm, Object f) {
            super.onFragmentViewDestroyed(fm, f);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentViewDestroyed(fm, f);
            }
        }

        @Override
        public void onFragmentDestroyed(Object fm, Object f) {
            super.onFragmentDestroyed(fm, f);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentDestroyed(fm, f);
            }
        }

        @Override
        public void onFragmentDetached(Object fm, Object f) {
            super.onFragmentDetached(fm, f);
            for (FragmentCallbacks c : fragmentCallbacks) {
                c.onFragmentDetached(fm, f);
            }
        }
    };

    static {
        // Only beforeActivityCreate is overridden, so registration happens before the activity's
        // own onCreate runs and fragments restored during that onCreate are already reported.
        ActivityCallbackAdapter callbackAdapter = new ActivityCallbackAdapter() {
            @Override
            public void beforeActivityCreate(Activity activity, Bundle savedInstanceState) {
                // instrument framework fragments
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The framework registerFragmentLifecycleCallbacks method exists from API 26,
                    // which is the reason for the version check; passing true also reports
                    // fragments held in child fragment managers.
                    FragmentLifecycleForwarder fragmentLifecycleForwarder = new FragmentLifecycleForwarder(dispatcher);
                    activity.getFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleForwarder, true);
                }
                // instrument support fragments
                Class<?> clazz = null;
                // Walks from the activity's class up through its superclasses and compares class
                // names, so the cast is reached only after a match. Example: for an activity class
                // that extends a base class which extends FragmentActivity, the first pass sees
                // the activity class, the second the base, and the third matches and registers.
                try {
                    do {
                        clazz = clazz == null ? activity.getClass() : clazz.getSuperclass();
                        // The walk ends at Object, or at null when the chain runs out, and the
                        // support manager then stays unhooked for that activity.
                        if (clazz == Object.class || clazz == null) {
                            break;
                        }
                        String name = clazz.getName();
                        if ("androidx.fragment.app.FragmentActivity".equals(name)) {
                            FragmentActivity f = FragmentActivity.class.cast(activity);
                            FragmentManager fm = f.getSupportFragmentManager();
                            SupportFragmentCallbackForwarder fragmentLifecycleForwarder = new SupportFragmentCallbackForwarder(dispatcher);
                            // An exception from the cast or from registration is caught below and
                            // ignored, leaving this activity's support fragments unreported.
                            fm.registerFragmentLifecycleCallbacks(fragmentLifecycleForwarder, true);
                            // Stops the walk once a forwarder is registered, so each created
                            // activity gets at most one support forwarder.
                            break;
                        } else if ("androidx.fragment.app.FragmentActivity".equals(name)) {
                            FragmentActivity f = FragmentActivity.class.cast(activity);
                            FragmentManager fm = f.getSupportFragmentManager();
                            SupportFragmentForwarder fragmentLifecycleForwarder = new SupportFragmentForwarder(dispatcher);
                            fm.registerFragmentLifecycleCallbacks(fragmentLifecycleForwarder, true);
                            break;
                        }
                    } while (true);
                } catch (Throwable ignore) {
                }
            }
        };
        // Reading ActivityHook.callbacks initializes ActivityHook first, which installs the
        // Instrumentation proxy that will later call this adapter.
        ActivityHook.callbacks.add(callbackAdapter);
    }
}
