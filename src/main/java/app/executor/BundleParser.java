package app.executor;

import app.rx.contract.BackgroundExecutor;

/**
 * The BackgroundExecutor of one executor type: runs each task on the pool ExecutorResolver gives
 * for that type.
 */
public final class BundleParser implements BackgroundExecutor {
    public final int executorType;

    public BundleParser(int executorType) {
        this.executorType = executorType;
    }

    @Override
    public void execute(Runnable runnable) {
        ExecutorResolver.getExecutor(executorType).execute(runnable);
    }
}
