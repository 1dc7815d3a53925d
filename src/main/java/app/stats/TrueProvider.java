/*
 * Default for Statistics.enabledProvider; it returns Boolean.TRUE on every call until another
 * provider replaces it.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrueProvider extends Lambda implements Function0 {
    public static final TrueProvider INSTANCE = new TrueProvider();

    public TrueProvider() {
        super(0);
    }

    public final Boolean invoke() {
        return Boolean.TRUE;
    }
}
