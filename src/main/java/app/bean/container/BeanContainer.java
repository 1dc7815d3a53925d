/*
 * Resolves a bean by the type asked for. It finds the registry's definition for that type and
 * returns one cached instance of the definition's implementation class. The instance is created on
 * the first request.
 */
package app.bean.container;

import app.util.CoroutineUtils;

import app.util.MiscUtils;

import kotlin.Lazy;

import java.util.Map;

public final class BeanContainer {

    public static final BeanContainer instance = new BeanContainer();

    public static final Lazy registry = CoroutineUtils.lazy(RegistryFactory.INSTANCE);

    public final BeanRegistry getRegistry() {
        return (BeanRegistry) registry.getValue();
    }

    public static final <T> T getBean(Class<T> clazz) {
        BeanContainer container = instance;

        BeanRegistry reg = container.getRegistry();
        BeanDefinition def = reg.definitionsByTarget.get(clazz);
        if (def == null) throw new IllegalStateException(MiscUtils.newBuilderOf("no bean definition found for ")
                .append(clazz.getName()).append('.').toString());

        // Instances are created lazily once per bean class and then cached.
        synchronized (BeanInstanceLock.class) {
            Map map = reg.instances;
            // The cache key is the implementation class, so two targets mapped to one
            // implementation share an object. For example, getBean(AppInfo.class) creates
            // AppInfoImpl once and returns that object on every later call.
            Class key = def.beanClass;
            Object value = map.get(key);
            if (value == null) {
                try {
                    // This needs an accessible no-argument constructor. Any failure becomes an
                    // IllegalArgumentException whose message names the class.
                    value = def.beanClass.newInstance();
                } catch (Exception e) {
                    throw new IllegalArgumentException("cannot instantiate bean " + def.beanClass.getName());
                }
                map.put(key, value);
            }

            return (T)value;
        }
    }
}
