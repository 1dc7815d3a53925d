package app.effect.luminance;

public abstract class ControlFlowException extends Exception {
    /**
     * Set once at class load from the Surefire test classpath property. In tests, the subclasses
     * create fresh exceptions.
     */
    public static boolean testMode = System.getProperty("surefire.test.class.path") != null;
    /**
     * Empty trace given to the shared instances.
     */
    public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    // no stack trace is captured; shared instances are used outside tests
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
