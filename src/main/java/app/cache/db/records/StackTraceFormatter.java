/*
 * Converts one StackTraceElement to its toString text. RecordInfoDao passes the shared INSTANCE to
 * joinTo to build the newline-separated trace it reports when a stored number cannot be read.
 */
package app.cache.db.records;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a stack trace element into its string form.
 * */
public final class StackTraceFormatter extends Lambda<String> implements Function1<StackTraceElement, String> {
    public static final StackTraceFormatter INSTANCE = new StackTraceFormatter();

    public StackTraceFormatter() {
        // The 1 passed to Lambda is the arity, matching invoke's single parameter.
        super(1);
    }

    @Override
    public final String invoke(StackTraceElement stackTraceElement) {
        return stackTraceElement.toString();
    }
}
