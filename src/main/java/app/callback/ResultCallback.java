/*
 * Delivers an integer result together with a message string.
 */
package app.callback;

public interface ResultCallback {

    void onResult(int result, String message);
}
