/*
 * A shared, stateless Function2 whose INSTANCE is the default Statistics.eventCallback, so the
 * module can call the callback unconditionally.
 */
package app.stats;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The default eventCallback. It accepts two strings, ignores them and returns Unit.INSTANCE.
 */
public final class NoOpEventCallback extends Lambda implements Function2 {
    @Override
    public Object invoke(Object o, Object o1) {
        String first = (String) o;
        String second = (String) o1;
        // Null strings are still rejected here, so a caller passing null fails even though both
        // values are discarded.
        Intrinsics.checkNotNullParameter(first, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(second, "<anonymous parameter 1>");
        return Unit.INSTANCE;
    }

    public static final NoOpEventCallback INSTANCE = new NoOpEventCallback();

    public NoOpEventCallback() {
        super(2);
    }
}
