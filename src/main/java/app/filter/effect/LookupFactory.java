/*
 * Zero-argument function returning a new ColorLookupFilter per call; GhostingFilter wraps INSTANCE
 * in LazyKt.lazy, so circle and vertical modes share one lookup stage.
 */
package app.filter.effect;

import app.resource.lookup.ColorLookupFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LookupFactory extends Lambda<ColorLookupFilter> implements Function0<ColorLookupFilter> {

    public static final LookupFactory INSTANCE = new LookupFactory();

    public LookupFactory() {
        super(0);
    }

    @Override
    public ColorLookupFilter invoke() {
        return new ColorLookupFilter();
    }
}
