/*
 * Failure without a stack trace, kept as one static INSTANCE; it has no getInstance, so tests
 * receive the shared object too.
 */
package app.effect.luminance;

public final class NotFoundException extends ControlFlowException {
    public static final NotFoundException INSTANCE = new NotFoundException();

    static {
        INSTANCE.setStackTrace(ControlFlowException.NO_STACK_TRACE);
    }
}
