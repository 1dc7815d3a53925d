/*
 * Default for Statistics.userIdProvider; it returns an empty string on every call until another
 * provider is assigned.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyStringProvider extends Lambda implements Function0 {
    public static final EmptyStringProvider INSTANCE = new EmptyStringProvider();

    public EmptyStringProvider() {
        super(0);
    }

    public final String invoke() {
        return "";
    }
}
