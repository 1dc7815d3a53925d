/*
 * Zero-argument function used as BufferedFilterGroup's lazy initializer, so each group builds its
 * overlay PassThroughFilter once, on the first call to getOverlayProgram.
 */
package e.a.c.a.filter;

import app.filter.eyeblend.PassThroughFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new PassThroughFilter on each invoke().
 */
public final class ProgramFactory extends Lambda<PassThroughFilter> implements Function0<PassThroughFilter> {
    public static final ProgramFactory INSTANCE = new ProgramFactory();

    public ProgramFactory() {
        super(0);
    }

    @Override
    public PassThroughFilter invoke() {
        return new PassThroughFilter();
    }
}
