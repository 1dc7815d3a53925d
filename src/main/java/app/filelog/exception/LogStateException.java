package app.filelog.exception;

/**
 * Thrown by MULog when it is used before init or initialised twice.
 */
public class LogStateException extends RuntimeException {
    public LogStateException(String message) {
        super(message);
    }
}
