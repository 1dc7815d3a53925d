package app.executor;

import e.z.d.r7.l1;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import v.a.d1;
import v.a.e0;

/**
 * 线程池注册管理器
 */
@SuppressWarnings("unused")
public final class ExecutorRegistry {
    // Never assigned; all members are static.
    public static final ExecutorRegistry INSTANCE = null;

    /**
     * Lazily created {@link ExecutorType} holders, one per executor type.
     */
    public static final u.c rightNowExecutor = l1.H0(ExecutorTypeFactory.rightNowFactory);
    public static final u.c innerExecutor = l1.H0(ExecutorTypeFactory.innerFactory);
    public static final u.c rightNowLocalExecutor = l1.H0(ExecutorTypeFactory.rightNowLocalFactory);
    public static final u.c messageExecutor = l1.H0(ExecutorTypeFactory.messageFactory);
    public static final u.c statisticsExecutor = l1.H0(ExecutorTypeFactory.statisticsFactory);
    public static final u.c isolatedExecutor = l1.H0(ExecutorTypeFactory.isolatedFactory);

    /**
     * The inner wrapper type for {@link Executor} definition.
     */
    public static final class ExecutorType {
        public final String executorName;
        public final int executorType;
        public e0 dispatcherHolder;
        public Executor dispatcher;
        public final u.c lazyDelegate;

        /**
         * The executor name must be non-null; executorType is passed unchanged to
         * ExecutorResolver, where -1 selects the isolated pool.
         */
        public ExecutorType(final String executorName, final int executorType) {
            u.r.c.j_2.f(executorName, "executorName");
            this.executorName = executorName;
            this.executorType = executorType;
            // Built from the same executorType; ProviderHolder casts this value to
            // BackgroundExecutor.
            lazyDelegate = l1.H0(new u.r.b.a() {
                @Override
                public Object invoke() {
                    return new BundleParser(executorType);
                }
            });
        }

        /**
         * Synchronized so the compare and the replacement of dispatcher and dispatcherHolder
         * happen together. The identity comparison rebuilds the holder only when the resolver
         * returns a different instance.
         */
        public synchronized e0 getDispatcher() {
            final ScheduledExecutorService executor = ExecutorResolver.getExecutor(this.executorType);
            // Rebuild the dispatcher only when the underlying executor changed.
            if (this.dispatcher != executor) {
                this.dispatcher = executor;
                final ScheduledExecutorAdapter adapter = new ScheduledExecutorAdapter(executor);
                this.dispatcherHolder = new d1(adapter);
            }
            final e0 dispatcherHolder = this.dispatcherHolder;
            // If the first resolved executor is null, no holder is ever built, so this throws.
            if (dispatcherHolder == null) {
                throw new IllegalStateException("Executor=" + this.executorName + " init failed");
            }
            return dispatcherHolder;
        }
    }
}
