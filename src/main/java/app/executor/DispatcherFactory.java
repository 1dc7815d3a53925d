/*
 * Function0 used by DispatcherProvider's lazy to supply the coroutine Main dispatcher.
 */
package app.executor;

import kotlinx.coroutines.Dispatchers;

public final class DispatcherFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DispatcherFactory INSTANCE = new DispatcherFactory();

    public DispatcherFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // Reached only on the first lazy access; the lazy caches the result after that.
        return Dispatchers.getMain();
    }
}
