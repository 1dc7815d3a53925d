package app.executor;

public final class ProviderFactory extends u.r.c.k_2 implements u.r.b.a {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public ProviderFactory() {
        super(0);
    }

    /**
     * Supplies the value behind ProviderHolder.getLazyProvider.
     */
    @Override
    public Object invoke() {
        return DefaultSchedulerProvider.INSTANCE;
    }
}
