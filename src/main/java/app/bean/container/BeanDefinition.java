/*
 * Base definition that holds the class to instantiate; the priority argument is not stored.
 */
package app.bean.container;

public abstract class BeanDefinition<T> {

    public final Class<T> beanClass;

    public BeanDefinition(int priority, Class<T> sourceClass) {
        this.beanClass = sourceClass;
    }
}
