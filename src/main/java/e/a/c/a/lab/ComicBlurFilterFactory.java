/*
 * Builds a new ComicBlurFilter on each invoke. The two shared singletons differ only in kind, and
 * kinds 0 and 1 both yield the same filter class.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicBlurFilterFactory extends Lambda implements Function0 {

    public static final ComicBlurFilterFactory first = new ComicBlurFilterFactory(0);

    public static final ComicBlurFilterFactory second = new ComicBlurFilterFactory(1);

    public final int kind;

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                return new ComicBlurFilter();
            }
            // Any other kind ends in a NullPointerException, because Java raises one when null is
            // thrown.
            throw null;
        }
        return new ComicBlurFilter();
    }

    public ComicBlurFilterFactory(int i) {
        super(0);
        this.kind = i;
    }
}
