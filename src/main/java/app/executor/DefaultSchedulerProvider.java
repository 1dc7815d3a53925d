package app.executor;

public final class DefaultSchedulerProvider implements app.rx.contract.SchedulerProvider {
    /**
     * A single shared instance, returned by ProviderFactory.
     */
    public static final DefaultSchedulerProvider INSTANCE = new DefaultSchedulerProvider();

    @Override
    public final s.a.e_2 scheduler() {
        return s.a.f.a.a.a();
    }
}
