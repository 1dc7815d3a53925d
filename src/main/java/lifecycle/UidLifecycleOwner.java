/*
 * Lifecycle owner backed by its own public registry, created with this object as owner and
 * returned directly from getLifecycle, so callers can move its state.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class UidLifecycleOwner implements LifecycleOwner {

    public final LifecycleRegistry lifecycleRegistry;

    public UidLifecycleOwner(String str) {
        Intrinsics.checkNotNullParameter(str, "uid");
        this.lifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
