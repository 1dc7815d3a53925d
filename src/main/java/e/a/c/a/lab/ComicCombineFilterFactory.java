/*
 * Through its shared INSTANCE, supplies a fresh ComicCombineFilter on each invoke; ComicFilter
 * uses it as the source of its first combine stage.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicCombineFilterFactory extends Lambda implements Function0 {

    public static final ComicCombineFilterFactory INSTANCE = new ComicCombineFilterFactory();

    public ComicCombineFilterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ComicCombineFilter();
    }
}
