/*
 * Zero-argument function returning a new RgbShiftFilter per call; GhostingFilter lazily builds the
 * vertical head used by both verticle modes through INSTANCE.
 */
package app.filter.effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VerticalFactory extends Lambda<RgbShiftFilter> implements Function0<RgbShiftFilter> {

    public static final VerticalFactory INSTANCE = new VerticalFactory();

    public VerticalFactory() {
        super(0);
    }

    @Override
    public RgbShiftFilter invoke() {
        return new RgbShiftFilter();
    }
}
