/*
 * Zero-argument function returning a new DispersionFilter per call; GhostingFilter builds its lazy
 * dispersion stage through INSTANCE on first access.
 */
package app.filter.effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DispersionFactory extends Lambda<DispersionFilter> implements Function0<DispersionFilter> {

    public static final DispersionFactory INSTANCE = new DispersionFactory();

    public DispersionFactory() {
        super(0);
    }

    @Override
    public DispersionFilter invoke() {
        return new DispersionFilter();
    }
}
