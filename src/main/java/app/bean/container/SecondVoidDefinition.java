/*
 * Placeholder definition with priority 1 and Void as its implementation class.
 */
package app.bean.container;

public final class SecondVoidDefinition extends BeanDefinition {

    public static final SecondVoidDefinition INSTANCE = new SecondVoidDefinition();

    public SecondVoidDefinition() {
        super(1, Void.class);
    }
}
