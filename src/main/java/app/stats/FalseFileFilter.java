package app.stats;

import java.io.File;

import u.r.b.Function1;
import u.r.c.Intrinsics;
import u.r.c.Lambda;

/**
 * The default fileFilter. It returns FALSE for every file.
 */
public final class FalseFileFilter extends Lambda implements Function1 {
    public static final FalseFileFilter INSTANCE = new FalseFileFilter();

    public FalseFileFilter() {
        super(1);
    }

    public final Object invoke(Object o) {
        Intrinsics.f((File) o, "<anonymous parameter 0>");
        return Boolean.FALSE;
    }
}
