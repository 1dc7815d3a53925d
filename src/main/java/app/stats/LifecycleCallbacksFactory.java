/*
 * Builds a new ActivityLifecycleTracker on each call. Statistics.lifecycleCallbacks runs it once,
 * on first use in init.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LifecycleCallbacksFactory extends Lambda implements Function0 {
    public static final LifecycleCallbacksFactory INSTANCE = new LifecycleCallbacksFactory();

    public LifecycleCallbacksFactory() {
        super(0);
    }

    public final ActivityLifecycleTracker invoke() {
        return new ActivityLifecycleTracker();
    }
}
