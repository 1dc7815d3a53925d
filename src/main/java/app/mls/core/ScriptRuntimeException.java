/*
 * Final unchecked exception carrying only a message string.
 */
package app.mls.core;

public final class ScriptRuntimeException extends RuntimeException {
    public ScriptRuntimeException(String message) {
        super(message);
    }
}
