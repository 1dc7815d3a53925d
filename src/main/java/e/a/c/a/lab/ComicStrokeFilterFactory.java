/*
 * Through its shared INSTANCE, supplies a new SmearBlendFilter on each invoke; this becomes
 * ComicFilter's stroke stage.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicStrokeFilterFactory extends Lambda implements Function0 {

    public static final ComicStrokeFilterFactory INSTANCE = new ComicStrokeFilterFactory();

    public ComicStrokeFilterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SmearBlendFilter();
    }
}
