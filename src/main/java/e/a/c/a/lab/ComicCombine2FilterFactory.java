/*
 * Through its shared INSTANCE, supplies a fresh BilateralGradientFilter on each invoke;
 * ComicFilter uses it as the source of its combine2 stage.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicCombine2FilterFactory extends Lambda implements Function0 {

    public static final ComicCombine2FilterFactory INSTANCE = new ComicCombine2FilterFactory();

    public ComicCombine2FilterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new BilateralGradientFilter();
    }
}
