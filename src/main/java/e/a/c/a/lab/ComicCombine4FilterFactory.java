/*
 * Through its shared INSTANCE, supplies a fresh SkinToneLumaFilter on each invoke; ComicFilter
 * uses it as the source of its combine4 stage.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicCombine4FilterFactory extends Lambda implements Function0 {

    public static final ComicCombine4FilterFactory INSTANCE = new ComicCombine4FilterFactory();

    public ComicCombine4FilterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SkinToneLumaFilter();
    }
}
