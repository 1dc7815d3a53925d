/*
 * Default for Statistics.countProvider; it returns 0 on every call, boxed as an Integer to fit
 * Function0<Integer>.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ZeroCountProvider extends Lambda implements Function0 {
    public static final ZeroCountProvider INSTANCE = new ZeroCountProvider();

    public ZeroCountProvider() {
        super(0);
    }

    @SuppressWarnings("ConstantConditions")
    public final Integer invoke() {
        return 0;
    }
}
