/*
 * Zero-argument function returning a new OverlayBlendFilter per call; GhostingFilter passes
 * INSTANCE to LazyKt.lazy, so its blend stage is built on first access.
 */
package app.filter.effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BlendFactory extends Lambda<OverlayBlendFilter> implements Function0<OverlayBlendFilter> {

    public static final BlendFactory INSTANCE = new BlendFactory();

    public BlendFactory() {
        super(0);
    }

    @Override
    public OverlayBlendFilter invoke() {
        return new OverlayBlendFilter();
    }
}
