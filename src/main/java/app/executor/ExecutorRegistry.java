/*
 * Holds one lazily created ExecutorType per named pool. Each ExecutorType maps a numeric type to a
 * scheduled executor through ExecutorResolver and caches a coroutine dispatcher that wraps it.
 * ExecutorTypeFactory supplies the names and numbers, and DispatcherProvider and ProviderHolder
 * read these lazies. The dispatcher is rebuilt only when the resolved executor differs by identity
 * from the cached one, and that check-and-swap is synchronized on the ExecutorType.
 */
package app.executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * 线程池注册管理器
 */
@SuppressWarnings("unused")
public final class ExecutorRegistry {
    public static final ExecutorRegistry INSTANCE = new ExecutorRegistry();

    /**
     * Lazily created {@link ExecutorType} holders, one per executor type.
     */
    public static final Lazy rightNowExecutor = LazyKt.lazy(ExecutorTypeFactory.rightNowFactory);
    public static final Lazy innerExecutor = LazyKt.lazy(ExecutorTypeFactory.innerFactory);
    public static final Lazy rightNowLocalExecutor = LazyKt.lazy(ExecutorTypeFactory.rightNowLocalFactory);
    public static final Lazy messageExecutor = LazyKt.lazy(ExecutorTypeFactory.messageFactory);
    public static final Lazy statisticsExecutor = LazyKt.lazy(ExecutorTypeFactory.statisticsFactory);
    public static final Lazy isolatedExecutor = LazyKt.lazy(ExecutorTypeFactory.isolatedFactory);

    /**
     * The inner wrapper type for {@link Executor} definition.
     */
    public static final class ExecutorType {
        public final String executorName;
        public final int executorType;
        /**
         * Cached dispatcher built from the field below; null until the first getDispatcher call.
         */
        public CoroutineDispatcher dispatcherHolder;
        /**
         * Executor the cached dispatcher was built from, kept only for the identity comparison.
         */
        public Executor dispatcher;
        public final Lazy lazyDelegate;

        public ExecutorType(final String executorName, final int executorType) {
            Intrinsics.checkNotNullParameter(executorName, "executorName");
            this.executorName = executorName;
            this.executorType = executorType;
            // Built on first access per instance from the same numeric type; ProviderHolder casts
            // its value to BackgroundExecutor.
            lazyDelegate = LazyKt.lazy(new Function0() {
                @Override
                public Object invoke() {
                    return new BundleParser(executorType);
                }
            });
        }

        /**
         * Synchronized so two threads cannot both see a changed executor and build competing
         * dispatchers.
         */
        public synchronized CoroutineDispatcher getDispatcher() {
            // Resolved on every call: for example TYPE_RIGHT_NOW with type 2 asks
            // TaskExecutor.obtainExecutor(2), while type -1 gets the shared isolated pool.
            final ScheduledExecutorService executor = ExecutorResolver.getExecutor(this.executorType);
            // Rebuild the dispatcher only when the underlying executor changed.
            if (this.dispatcher != executor) {
                this.dispatcher = executor;
                final ScheduledExecutorAdapter adapter = new ScheduledExecutorAdapter(executor);
                // Converts the adapter-wrapped executor into a CoroutineDispatcher with
                // ExecutorsKt.from.
                this.dispatcherHolder = ExecutorsKt.from(adapter);
            }
            final CoroutineDispatcher dispatcherHolder = this.dispatcherHolder;
            // Guards callers from a null dispatcher, reporting the executor name instead.
            if (dispatcherHolder == null) {
                throw new IllegalStateException("Executor=" + this.executorName + " init failed");
            }
            return dispatcherHolder;
        }
    }
}
