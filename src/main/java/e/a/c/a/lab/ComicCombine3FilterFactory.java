/*
 * Through its shared INSTANCE, supplies a fresh PointerSmoothFilter on each invoke; ComicFilter
 * uses it as the source of its combine3 stage.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicCombine3FilterFactory extends Lambda implements Function0 {

    public static final ComicCombine3FilterFactory INSTANCE = new ComicCombine3FilterFactory();

    public ComicCombine3FilterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PointerSmoothFilter();
    }
}
