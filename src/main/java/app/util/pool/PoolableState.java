package app.util.pool;

/**
 * What a pooled object reports to FactoryPool; DefaultState carries whether it is in the pool.
 */
public abstract class PoolableState {

    public static final class DefaultState extends PoolableState {
        public volatile boolean inPool;
    }
}
