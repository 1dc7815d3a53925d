/*
 * Kotlin zero-argument function that returns a new BeanRegistry on each invoke. BeanContainer
 * hands INSTANCE to its lazy registry holder.
 */
package app.bean.container;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistryFactory extends Lambda<BeanRegistry> implements Function0<BeanRegistry> {
    public static final RegistryFactory INSTANCE = new RegistryFactory();

    @Override
    public BeanRegistry invoke() {
        return new BeanRegistry();
    }

    public RegistryFactory() {
        super(0);
    }
}
