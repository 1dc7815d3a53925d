/*
 * Definition with no implementation class; it passes null and priority 0 to the base.
 */
package app.bean.container;

public final class NullBeanDefinition<T> extends BeanDefinition<T> {

   protected NullBeanDefinition() {
        super(0, null);
    }

}
