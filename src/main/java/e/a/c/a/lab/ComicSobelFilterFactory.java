/*
 * Builds a new ComicSobelFilter on each invoke. The two shared singletons differ only in kind, and
 * kinds 0 and 1 yield the same class.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicSobelFilterFactory extends Lambda implements Function0 {
    public static final ComicSobelFilterFactory first = new ComicSobelFilterFactory(0);
    public static final ComicSobelFilterFactory second = new ComicSobelFilterFactory(1);

    public final int kind;

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return new ComicSobelFilter();
        }
        if (i == 1) {
            return new ComicSobelFilter();
        }
        // Any other kind ends in a NullPointerException, since throwing null raises one.
        throw null;
    }

    public ComicSobelFilterFactory(int i) {
        super(0);
        this.kind = i;
    }
}
