/*
 * Zero-argument function returning a new CircleMappingFilter per call; GhostingFilter builds its
 * lazy circle head through INSTANCE on first access.
 */
package app.filter.effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CircleFactory extends Lambda<CircleMappingFilter> implements Function0<CircleMappingFilter> {

    public static final CircleFactory INSTANCE = new CircleFactory();

    public CircleFactory() {
        super(0);
    }

    @Override
    public CircleMappingFilter invoke() {
        return new CircleMappingFilter();
    }
}
