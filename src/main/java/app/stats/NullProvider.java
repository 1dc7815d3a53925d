/*
 * Supplies null on every call. Its two shared instances give coordinatesProvider and
 * extraInfoProvider their defaults in Statistics. Any kind other than 0 or 1 reaches throw null
 * and raises a NullPointerException.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NullProvider extends Lambda implements Function0 {
    public static final NullProvider NULL_MAP = new NullProvider(0);
    public static final NullProvider NULL_PAIR = new NullProvider(1);

    public final int kind;

    public final Object invoke() {
        Object result;
        switch(this.kind) {
            case 0:
                result = null;
                break;
            case 1:
                result = null;
                break;
            default:
                throw null;
        }

        return result;
    }

    public NullProvider(int kind) {
        super(0);
        this.kind = kind;
    }
}
