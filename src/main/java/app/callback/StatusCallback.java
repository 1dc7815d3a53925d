/*
 * Delivers an integer status code together with a message.
 */
package app.callback;

public interface StatusCallback {

    void onStatus(int status, String message);
}
