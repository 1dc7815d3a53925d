/*
 * An IllegalStateException subtype built from either a message or a wrapped cause.
 */
package app.io;

public class AppIllegalStateException extends IllegalStateException {

    public AppIllegalStateException(String msg) {
        super(msg);
    }

    public AppIllegalStateException(Throwable throwable) {
        super(throwable);
    }
}
