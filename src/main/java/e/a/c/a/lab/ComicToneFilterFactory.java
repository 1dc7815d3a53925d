/*
 * Through its shared INSTANCE, supplies a new LabColourFilter on each invoke; this becomes
 * ComicFilter's tone stage.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicToneFilterFactory extends Lambda implements Function0 {

    public static final ComicToneFilterFactory INSTANCE = new ComicToneFilterFactory();

    public ComicToneFilterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LabColourFilter();
    }
}
