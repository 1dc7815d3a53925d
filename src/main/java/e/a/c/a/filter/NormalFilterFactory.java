/*
 * Kotlin zero-argument function object whose invoke creates a new NormalFilter each call; it is
 * the initializer behind NormalFilterGroup's lazy filter.
 */
package e.a.c.a.filter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import project.android.imageprocessing.filter.colour.NormalFilter;

public final class NormalFilterFactory extends Lambda implements Function0 {
    public static final NormalFilterFactory instance = new NormalFilterFactory();

    @Override
    public Object invoke() {
        return new NormalFilter();
    }

    public NormalFilterFactory() {
        super(0);
    }
}
