/*
 * Decode failure without a stack trace: getInstance returns the shared INSTANCE, or a new object
 * when the surefire test class path property is set. HybridBinarizer throws it when a histogram
 * has no usable split.
 */
package app.effect.luminance;

public final class DecodeException extends ControlFlowException {
    public static final DecodeException INSTANCE = new DecodeException();

    static {
        INSTANCE.setStackTrace(ControlFlowException.NO_STACK_TRACE);
    }

    public static DecodeException getInstance() {
        return ControlFlowException.testMode ? new DecodeException() : INSTANCE;
    }
}
