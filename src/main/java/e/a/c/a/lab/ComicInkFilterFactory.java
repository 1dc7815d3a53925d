/*
 * Through its shared INSTANCE, supplies a new ComicInkFilter on each invoke; this is the ink
 * graph's terminal stage.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicInkFilterFactory extends Lambda implements Function0 {

    public static final ComicInkFilterFactory INSTANCE = new ComicInkFilterFactory();

    public ComicInkFilterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ComicInkFilter();
    }
}
