package app.cache.task;

/** The outcome of a package's signature check; code 1 means verified. */
public class VerifyResult {
    public final int code;

    public VerifyResult(int code) {
        this.code = code;
    }
}
