package e.a.c.a.filter;

import com.app.render.effects.program.NormalOverlayProgram;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new NormalOverlayProgram on each invoke().
 */
public final class ProgramFactory extends Lambda implements Function0<NormalOverlayProgram> {
    public static final ProgramFactory INSTANCE = new ProgramFactory();

    public ProgramFactory() {
        super(0);
    }

    @Override
    public NormalOverlayProgram invoke() {
        return new NormalOverlayProgram();
    }
}
