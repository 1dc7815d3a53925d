/*
 * Builds a new FragmentLifecycleTracker on each call. Statistics.fragmentCallbacks calls it only
 * once, lazily, so all activities share one tracker.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentCallbacksFactory extends Lambda implements Function0 {
    public static final FragmentCallbacksFactory INSTANCE = new FragmentCallbacksFactory();

    public FragmentCallbacksFactory() {
        super(0);
    }

    @SuppressWarnings("ConstantConditions")
    public final FragmentLifecycleTracker invoke() {
        return new FragmentLifecycleTracker();
    }
}
