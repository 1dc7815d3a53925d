/*
 * Definition that pairs a lookup type, targetClass, with the implementation class BeanContainer
 * instantiates for it.
 */
package app.bean.container;

public final class MappedBeanDefinition<T> extends BeanDefinition<T> {

    public final Class<?> targetClass;

    public MappedBeanDefinition(Class<?> targetClass, int priority, Class<T> sourceClass) {
        super(priority, sourceClass);

        this.targetClass = targetClass;
    }
}
