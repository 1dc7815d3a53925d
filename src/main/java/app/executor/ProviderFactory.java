/*
 * Function0 behind ProviderHolder's lazy; returns the DefaultSchedulerProvider singleton, so the
 * lazy only defers the lookup.
 */
package app.executor;

public final class ProviderFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public ProviderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return DefaultSchedulerProvider.INSTANCE;
    }
}
