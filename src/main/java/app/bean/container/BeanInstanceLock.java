package app.bean.container;

/**
 * Class used as the monitor while bean instances are created.
 */
public final class BeanInstanceLock {}
