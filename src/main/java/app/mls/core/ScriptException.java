/*
 * Unchecked exception carrying only a message, for script errors.
 */
package app.mls.core;

public class ScriptException extends RuntimeException {
    public ScriptException(String message) {
        super(message);
    }
}
