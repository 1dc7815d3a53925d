package app.executor;

import e.z.d.r7.l1;

import v.a.e0;

/**
 * 对外提供的线程池提供器
 */
@SuppressWarnings("unused")
public final class DispatcherProvider {
    // Never assigned; all members are static.
    public static final DispatcherProvider INSTANCE = null;

    public static final u.c dispatcherLazy = l1.H0(DispatcherFactory.INSTANCE);

    /**
     * Resolves the type 2 executor. The returned holder changes if that executor instance changes.
     */
    public static final e0 getRightNowDispatcher() {
        return ((ExecutorRegistry.ExecutorType) ExecutorRegistry.rightNowExecutor.getValue()).getDispatcher();
    }

    /**
     * Returns the value produced by DispatcherFactory.
     */
    public static final e0 getDispatcher() {
        return (e0) dispatcherLazy.getValue();
    }
}
