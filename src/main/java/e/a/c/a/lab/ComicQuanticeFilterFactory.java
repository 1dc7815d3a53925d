/*
 * Builds a new ComicQuanticeFilter on each invoke. The two shared singletons differ only in kind,
 * and kinds 0 and 1 both produce the same filter class.
 */
package e.a.c.a.lab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComicQuanticeFilterFactory extends Lambda implements Function0 {

    public static final ComicQuanticeFilterFactory first = new ComicQuanticeFilterFactory(0);

    public static final ComicQuanticeFilterFactory second = new ComicQuanticeFilterFactory(1);

    public final int kind;

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                return new ComicQuanticeFilter();
            }
            // Any other kind ends in a NullPointerException, because Java raises one when null is
            // thrown.
            throw null;
        }
        return new ComicQuanticeFilter();
    }

    public ComicQuanticeFilterFactory(int i) {
        super(0);
        this.kind = i;
    }
}
