package app.filelog.exception;

/**
 * A MULog setting that is missing or wrong, found when the log is set up.
 */
public class MULogException extends RuntimeException {

    public MULogException(String message) {
        super(message);
    }
}
