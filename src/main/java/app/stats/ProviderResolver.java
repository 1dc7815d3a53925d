/*
 * Calls a provider function and casts its result to ParamHolder, which lets ParamsMerger map
 * Statistics.providers to the holders they return. A null function is rejected first.
 */
package app.stats;

import app.event.ParamHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProviderResolver extends Lambda implements Function1 {
    public final Object invoke(Object o) {
        Function0 it = (Function0) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return (ParamHolder)it.invoke();
    }

    public static final ProviderResolver INSTANCE = new ProviderResolver();

    public ProviderResolver() {
        super(1);
    }
}
