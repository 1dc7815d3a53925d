/*
 * Static access to Rx-facing providers. The background executor comes from the right-now
 * ExecutorType's lazyDelegate, and the scheduler provider from a lazy yielding the main-thread
 * DefaultSchedulerProvider.
 */
package app.executor;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.rx.contract.BackgroundExecutor;
import app.rx.contract.SchedulerProvider;

/**
 * reactivex 线程池容器
 */
public final class ProviderHolder {
    public static final ProviderHolder INSTANCE = new ProviderHolder();

    public static final Lazy providerLazy = LazyKt.lazy(ProviderFactory.INSTANCE);

    public static final BackgroundExecutor getProvider() {
        // Both lazies initialise on the first call here; the delegate is then reused.
        return (BackgroundExecutor) ((ExecutorRegistry.ExecutorType) ExecutorRegistry.rightNowExecutor.getValue()).lazyDelegate.getValue();
    }

    public static final SchedulerProvider getLazyProvider() {
        return (SchedulerProvider) providerLazy.getValue();
    }
}
