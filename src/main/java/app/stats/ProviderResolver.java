package app.stats;

import app.event.ParamHolder;

import u.r.b.Function0;
import u.r.b.Function1;
import u.r.c.Intrinsics;
import u.r.c.Lambda;

/**
 * Invokes a provider for its ParamHolder. A result of any other type fails the cast.
 */
public final class ProviderResolver extends Lambda implements Function1 {
    public final Object invoke(Object o) {
        Function0 it = (Function0) o;
        Intrinsics.f(it, "it");
        return (ParamHolder)it.invoke();
    }

    public static final ProviderResolver INSTANCE = new ProviderResolver();

    public ProviderResolver() {
        super(1);
    }
}
