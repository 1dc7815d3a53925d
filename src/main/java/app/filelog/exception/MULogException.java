package app.filelog.exception;

/**
 * Thrown while a MULog configuration is built when a required value is missing.
 */
public class MULogException extends RuntimeException {
    public MULogException(String message) {
        super(message);
    }
}
