package app.filelog.exception;

/**
 * Thrown by MULog when it is called with a missing or unregistered argument.
 */
public class LogArgumentException extends RuntimeException {
    public LogArgumentException(String message) {
        super(message);
    }
}
