package app.stats;

import u.r.b.Function0;
import u.r.c.Lambda;

/**
 * The default enabledProvider, which always reports TRUE.
 */
public final class TrueProvider extends Lambda implements Function0 {
    public static final TrueProvider INSTANCE = new TrueProvider();

    public TrueProvider() {
        super(0);
    }

    public final Boolean invoke() {
        return Boolean.TRUE;
    }
}
