/*
 * Placeholder definition with priority 0 and Void as its implementation class.
 */
package app.bean.container;

public final class FirstVoidDefinition extends BeanDefinition {

    public static final FirstVoidDefinition INSTANCE = new FirstVoidDefinition();

    public FirstVoidDefinition() {
        super(0, Void.class);
    }
}
