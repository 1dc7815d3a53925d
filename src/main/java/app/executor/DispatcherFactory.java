package app.executor;

import v.a.q0;

public final class DispatcherFactory extends u.r.c.k_2 implements u.r.b.a {
    public static final DispatcherFactory INSTANCE = new DispatcherFactory();

    public DispatcherFactory() {
        super(0);
    }

    /**
     * Supplies the value behind DispatcherProvider.getDispatcher.
     */
    @Override
    public Object invoke() {
        q0 dispatchers = q0.a;
        return v.a.p2.m_2.c;
    }
}
