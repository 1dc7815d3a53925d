package kit.script.core.callback;

/**
 * Answers a script call: whether it succeeded, its value (or error text) and the id of the call.
 */
public interface ResultCallback {
    void onResult(Boolean success, String value, int callbackId);
}
