/*
 * Tests whether an id Long counts as valid: it must be non-null and not -1. Both kinds run the
 * same test; ProcessEventsJob uses VALID_ID for records and VALID_ID_ALT for long-term records.
 */
package app.statistics.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IdFilter extends Lambda implements Function1 {
    public static final IdFilter VALID_ID;
    public static final IdFilter VALID_ID_ALT;

    public final int kind;

    public final Object invoke(Object value) {
        Long id;
        boolean result;
        switch(this.kind) {
            case 0:
                id = (Long)value;
                // For example, null and -1 give false, while 0 or 42 give true.
                result = id != null && id.longValue() != -1L;
                break;
            case 1:
                id = (Long)value;
                result = id != null && id.longValue() != -1L;
                break;
            default:
                throw null;
        }

        return result;
    }

    public IdFilter(int kind) {
        super(1);
        this.kind = kind;
    }

    static {
        VALID_ID = new IdFilter(0);
        VALID_ID_ALT = new IdFilter(1);
    }
}
