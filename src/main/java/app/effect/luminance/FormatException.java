/*
 * Format failure without a stack trace: getInstance returns the shared INSTANCE, or a new object
 * when the surefire test class path property is set, as its decode sibling does.
 */
package app.effect.luminance;

public final class FormatException extends ControlFlowException {
    public static final FormatException INSTANCE = new FormatException();

    static {
        INSTANCE.setStackTrace(ControlFlowException.NO_STACK_TRACE);
    }

    public static FormatException getInstance() {
        return ControlFlowException.testMode ? new FormatException() : INSTANCE;
    }
}
