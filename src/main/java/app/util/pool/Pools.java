/*
 * Builds object pools that hand out recycled instances or make new ones through a Factory.
 * FactoryPool wraps a fixed-capacity SynchronizedPool: acquire takes a pooled object or creates
 * one, and release resets the object and returns it to the backing pool. For Poolable objects,
 * both steps also flip the inPool flag on their state.
 */
package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

@SuppressWarnings("All")

public final class Pools {
    public static <T extends Poolable> Pool<T> create(int size, Factory<T> factory) {
        // The pool always gets the no-op resetter, so released objects keep their contents; the
        // double cast is needed because Resetter<Object> does not convert to Resetter<T> directly.
        return new FactoryPool<>(new SynchronizedPool<T>(size), factory, (Resetter<T>) (Resetter<?>) NO_OP_RESETTER);
    }

    public interface Poolable {
        PoolableState getState();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pool<T> pool;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();

                if (Log.isLoggable("FactoryPools", 2)) {
                    // the message is built but not written to the log
                    new StringBuilder("Created new ").append(result.getClass()).toString();
                }
            }

            // The cast assumes getState returns a PoolableState.DefaultState; any other state type
            // throws ClassCastException.
            if (result instanceof Pools.Poolable) {
                ((PoolableState.DefaultState) ((Pools.Poolable) result).getState()).inPool = false;
            }

            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Pools.Poolable) {
                ((PoolableState.DefaultState) ((Pools.Poolable) instance).getState()).inPool = true;
            }
            resetter.reset(instance);
            // The backing pool returns false when it is full, and throws IllegalStateException if
            // the instance is already in it; inPool has been set either way.
            return pool.release(instance);
        }
    }

}
