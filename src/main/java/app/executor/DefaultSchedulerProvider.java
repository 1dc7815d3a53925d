/*
 * SchedulerProvider singleton whose scheduler is always the RxAndroid main-thread scheduler;
 * ProviderFactory hands it to ProviderHolder's lazy.
 */
package app.executor;

public final class DefaultSchedulerProvider implements app.rx.contract.SchedulerProvider {
    public static final DefaultSchedulerProvider INSTANCE = new DefaultSchedulerProvider();

    @Override
    public final io.reactivex.Scheduler scheduler() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
