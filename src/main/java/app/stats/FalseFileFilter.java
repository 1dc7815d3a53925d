/*
 * Default for Statistics.fileFilter. It rejects a null File argument and otherwise answers false
 * for every file, whatever its path.
 */
package app.stats;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FalseFileFilter extends Lambda implements Function1 {
    public static final FalseFileFilter INSTANCE = new FalseFileFilter();

    public FalseFileFilter() {
        super(1);
    }

    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((File) o, "<anonymous parameter 0>");
        return Boolean.FALSE;
    }
}
