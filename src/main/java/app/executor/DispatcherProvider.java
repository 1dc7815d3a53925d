/*
 * Static entry points for coroutine dispatchers: one runs work on the right-now executor type's
 * pool, the other on the Main dispatcher, built once through a lazy.
 */
package app.executor;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * 对外提供的线程池提供器
 */
@SuppressWarnings("unused")
public final class DispatcherProvider {
    public static final DispatcherProvider INSTANCE = new DispatcherProvider();

    public static final Lazy dispatcherLazy = LazyKt.lazy(DispatcherFactory.INSTANCE);

    public static final CoroutineDispatcher getRightNowDispatcher() {
        // Goes through ExecutorType.getDispatcher on each call, so a changed underlying executor
        // yields a fresh dispatcher.
        return ((ExecutorRegistry.ExecutorType) ExecutorRegistry.rightNowExecutor.getValue()).getDispatcher();
    }

    public static final CoroutineDispatcher getDispatcher() {
        return (CoroutineDispatcher) dispatcherLazy.getValue();
    }
}
