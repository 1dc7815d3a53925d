package app.executor;

import e.z.d.r7.l1;

import app.rx.contract.BackgroundExecutor;
import app.rx.contract.SchedulerProvider;

/**
 * reactivex 线程池容器
 */
public final class ProviderHolder {
    // Never assigned; all members are static.
    public static final ProviderHolder INSTANCE = null;

    public static final u.c providerLazy = l1.H0(ProviderFactory.INSTANCE);

    /**
     * Goes through the type 2 ExecutorType's delegate, built with executorType 2.
     */
    public static final BackgroundExecutor getProvider() {
        return (BackgroundExecutor) ((ExecutorRegistry.ExecutorType) ExecutorRegistry.rightNowExecutor.getValue()).lazyDelegate.getValue();
    }

    /**
     * Returns DefaultSchedulerProvider.INSTANCE through ProviderFactory.
     */
    public static final SchedulerProvider getLazyProvider() {
        return (SchedulerProvider) providerLazy.getValue();
    }
}
